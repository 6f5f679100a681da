/*
 * A JAXB-bound data holder for one XML element with two children, written and read in the order
 * IdentificativiFiscali then AltriDatiIdentificativi. The binding reads and writes the fields
 * directly rather than through the getters and setters, which only store and return the
 * references.
 */
package it.gov.telrelio.ivaservizi.docs.xsd.fatture.v2;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CessionarioCommittenteDTRType", propOrder = {
    "identificativiFiscali",
    "altriDatiIdentificativi"
})
public class CessionarioCommittenteDTRType {

    // Required only in the annotation: the setter accepts null, and nothing in this class checks
    // the value before marshalling.
    @XmlElement(name = "IdentificativiFiscali", required = true)
    protected IdentificativiFiscaliITType identificativiFiscali;
    // Optional. When it is null the element is omitted from the output, and it stays null after
    // reading a document that lacks it.
    @XmlElement(name = "AltriDatiIdentificativi")
    protected AltriDatiIdentificativiITType altriDatiIdentificativi;

    /**
     * Recupera il valore della proprietà identificativiFiscali.
     * 
     * @return
     *     possible object is
     *     {@link IdentificativiFiscaliITType }
     *     
     */
    public IdentificativiFiscaliITType getIdentificativiFiscali() {
        // Null until set, or until unmarshalling finds the element.
        return identificativiFiscali;
    }

    /**
     * Imposta il valore della proprietà identificativiFiscali.
     * 
     * @param value
     *     allowed object is
     *     {@link IdentificativiFiscaliITType }
     *     
     */
    public void setIdentificativiFiscali(IdentificativiFiscaliITType value) {
        this.identificativiFiscali = value;
    }

    /**
     * Recupera il valore della proprietà altriDatiIdentificativi.
     * 
     * @return
     *     possible object is
     *     {@link AltriDatiIdentificativiITType }
     *     
     */
    public AltriDatiIdentificativiITType getAltriDatiIdentificativi() {
        return altriDatiIdentificativi;
    }

    /**
     * Imposta il valore della proprietà altriDatiIdentificativi.
     * 
     * @param value
     *     allowed object is
     *     {@link AltriDatiIdentificativiITType }
     *     
     */
    public void setAltriDatiIdentificativi(AltriDatiIdentificativiITType value) {
        this.altriDatiIdentificativi = value;
    }

}
