/*
 * Dati generali di un documento ricevuto: tipo, data, numero, data di registrazione.
 */
package it.gov.telrelio.ivaservizi.docs.xsd.fatture.v2;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.NormalizedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * Output order is TipoDocumento, Data, Numero, DataRegistrazione; all four are marked required in
 * the schema.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DatiGeneraliDTRType", propOrder = {
    "tipoDocumento",
    "data",
    "numero",
    "dataRegistrazione"
})
public class DatiGeneraliDTRType {

    @XmlElement(name = "TipoDocumento", required = true)
    protected TipoDocumentoType tipoDocumento;

    // Written in xs:date lexical form, for example 2018-03-15, plus a timezone suffix if the
    // calendar has one set.
    @XmlElement(name = "Data", required = true)
    @XmlSchemaType(name = "date")
    protected XMLGregorianCalendar data;

    // The document number is a string, so leading zeros and letters are kept. It is normalized on
    // unmarshalling.
    @XmlElement(name = "Numero", required = true)
    @XmlJavaTypeAdapter(NormalizedStringAdapter.class)
    protected String numero;

    @XmlElement(name = "DataRegistrazione", required = true)
    @XmlSchemaType(name = "date")
    protected XMLGregorianCalendar dataRegistrazione;

    public void setTipoDocumento(TipoDocumentoType value) {
        this.tipoDocumento = value;
    }

    public void setData(XMLGregorianCalendar value) {
        this.data = value;
    }

    public void setNumero(String value) {
        this.numero = value;
    }

    public void setDataRegistrazione(XMLGregorianCalendar value) {
        this.dataRegistrazione = value;
    }
}
