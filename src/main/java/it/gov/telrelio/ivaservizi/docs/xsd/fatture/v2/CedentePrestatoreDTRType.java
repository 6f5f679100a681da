/*
 * Cedente delle fatture ricevute, con i documenti che lo riguardano.
 */
package it.gov.telrelio.ivaservizi.docs.xsd.fatture.v2;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Output order is identifiers, other data, then one DatiFatturaBodyDTR element per list entry.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CedentePrestatoreDTRType", propOrder = {
    "identificativiFiscali",
    "altriDatiIdentificativi",
    "datiFatturaBodyDTR"
})
public class CedentePrestatoreDTRType {

    @XmlElement(name = "IdentificativiFiscali", required = true)
    protected IdentificativiFiscaliType identificativiFiscali;

    @XmlElement(name = "AltriDatiIdentificativi")
    protected AltriDatiIdentificativiType altriDatiIdentificativi;

    // There is no setter for the list. Callers add documents through the getter, and JAXB fills
    // the field directly when unmarshalling.
    @XmlElement(name = "DatiFatturaBodyDTR", required = true)
    protected List<DatiFatturaBodyDTRType> datiFatturaBodyDTR;

    public IdentificativiFiscaliType getIdentificativiFiscali() {
        return identificativiFiscali;
    }

    public void setIdentificativiFiscali(IdentificativiFiscaliType value) {
        this.identificativiFiscali = value;
    }

    public void setAltriDatiIdentificativi(AltriDatiIdentificativiType value) {
        this.altriDatiIdentificativi = value;
    }

    /**
     * Lista viva degli elementi DatiFatturaBodyDTR, creata al primo accesso.
     */
    public List<DatiFatturaBodyDTRType> getDatiFatturaBodyDTR() {
        // The list is created on first access and the same instance is returned afterwards, so
        // changes to it go straight into this object. An empty list writes no DatiFatturaBodyDTR
        // elements, even though the element is marked required.
        if (datiFatturaBodyDTR == null) {
            datiFatturaBodyDTR = new ArrayList<DatiFatturaBodyDTRType>();
        }
        return this.datiFatturaBodyDTR;
    }
}
