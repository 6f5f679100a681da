/*
 * A JAXB-bound holder for three general document elements, always written as TipoDocumento, Data,
 * Numero. Each is a plain field with a getter and a setter. The binding accesses the fields
 * directly, so the accessors add no checks or conversion.
 */
package it.gov.telrelio.ivaservizi.docs.xsd.fatture.v2;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.NormalizedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;
import javax.xml.datatype.XMLGregorianCalendar;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DatiGeneraliDTEType", propOrder = {
    "tipoDocumento",
    "data",
    "numero"
})
public class DatiGeneraliDTEType {

    @XmlElement(name = "TipoDocumento", required = true)
    protected TipoDocumentoType tipoDocumento;
    // XMLGregorianCalendar is written in its lexical form, so only the fields set on it appear in
    // the text. A value holding just year, month and day prints as a date with no time part.
    @XmlElement(name = "Data", required = true)
    protected XMLGregorianCalendar data;
    // NormalizedStringAdapter turns tab, carriage return and line feed into spaces when reading.
    // When writing, the string goes out unchanged.
    @XmlElement(name = "Numero", required = true)
    @XmlJavaTypeAdapter(NormalizedStringAdapter.class)
    protected String numero;

    /**
     * Recupera il valore della proprietà tipoDocumento.
     * 
     * @return
     *     possible object is
     *     {@link TipoDocumentoType }
     *     
     */
    public TipoDocumentoType getTipoDocumento() {
        // Null until set or unmarshalled; required is not enforced by this class.
        return tipoDocumento;
    }

    /**
     * Imposta il valore della proprietà tipoDocumento.
     * 
     * @param value
     *     allowed object is
     *     {@link TipoDocumentoType }
     *     
     */
    public void setTipoDocumento(TipoDocumentoType value) {
        this.tipoDocumento = value;
    }

    /**
     * Recupera il valore della proprietà data.
     * 
     * @return
     *     possible object is
     *     {@link XMLGregorianCalendar }
     *     
     */
    public XMLGregorianCalendar getData() {
        return data;
    }

    /**
     * Imposta il valore della proprietà data.
     * 
     * @param value
     *     allowed object is
     *     {@link XMLGregorianCalendar }
     *     
     */
    public void setData(XMLGregorianCalendar value) {
        this.data = value;
    }

    /**
     * Recupera il valore della proprietà numero.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getNumero() {
        return numero;
    }

    /**
     * Imposta il valore della proprietà numero.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setNumero(String value) {
        // Stored as given; normalisation applies only when a document is read.
        this.numero = value;
    }

}
