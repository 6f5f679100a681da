/*
 * Cedente (soggetto italiano) delle fatture emesse.
 */
package it.gov.telrelio.ivaservizi.docs.xsd.fatture.v2;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Output order is IdentificativiFiscali then AltriDatiIdentificativi. The fiscal identifiers use
 * the Italian-subject type, and AltriDatiIdentificativi may stay null and is then omitted.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CedentePrestatoreDTEType", propOrder = {
    "identificativiFiscali",
    "altriDatiIdentificativi"
})
public class CedentePrestatoreDTEType {

    // required only marks the schema element; a null value is accepted by the setter.
    @XmlElement(name = "IdentificativiFiscali", required = true)
    protected IdentificativiFiscaliITType identificativiFiscali;

    @XmlElement(name = "AltriDatiIdentificativi")
    protected AltriDatiIdentificativiITType altriDatiIdentificativi;

    public void setIdentificativiFiscali(IdentificativiFiscaliITType value) {
        this.identificativiFiscali = value;
    }

    public void setAltriDatiIdentificativi(AltriDatiIdentificativiITType value) {
        this.altriDatiIdentificativi = value;
    }
}
