/*
 * A JAXB-bound holder with two optional identifiers, written as IdFiscaleIVA then CodiceFiscale.
 * Nothing here requires either one, so a caller may set one, both or neither, and an unset field
 * is simply omitted from the XML.
 */
package it.gov.telrelio.ivaservizi.docs.xsd.fatture.v2;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.NormalizedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "IdentificativiFiscaliNoIVAType", propOrder = {
    "idFiscaleIVA",
    "codiceFiscale"
})
public class IdentificativiFiscaliNoIVAType {

    // A null value leaves the element out when marshalling.
    @XmlElement(name = "IdFiscaleIVA")
    protected IdFiscaleType idFiscaleIVA;
    // Read through NormalizedStringAdapter, so tabs and line breaks in incoming text become
    // spaces; outgoing text is written unchanged.
    @XmlElement(name = "CodiceFiscale")
    @XmlJavaTypeAdapter(NormalizedStringAdapter.class)
    protected String codiceFiscale;

    /**
     * Recupera il valore della proprietà idFiscaleIVA.
     * 
     * @return
     *     possible object is
     *     {@link IdFiscaleType }
     *     
     */
    public IdFiscaleType getIdFiscaleIVA() {
        return idFiscaleIVA;
    }

    /**
     * Imposta il valore della proprietà idFiscaleIVA.
     * 
     * @param value
     *     allowed object is
     *     {@link IdFiscaleType }
     *     
     */
    public void setIdFiscaleIVA(IdFiscaleType value) {
        this.idFiscaleIVA = value;
    }

    /**
     * Recupera il valore della proprietà codiceFiscale.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getCodiceFiscale() {
        return codiceFiscale;
    }

    /**
     * Imposta il valore della proprietà codiceFiscale.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setCodiceFiscale(String value) {
        // No format or length check is made on the value.
        this.codiceFiscale = value;
    }

}
