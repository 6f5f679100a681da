/*
 * Cessionario delle fatture emesse, con i documenti che lo riguardano.
 */
package it.gov.telrelio.ivaservizi.docs.xsd.fatture.v2;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Output order is IdentificativiFiscali (the NoIVA variant), AltriDatiIdentificativi, then one
 * DatiFatturaBodyDTE element per list entry.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CessionarioCommittenteDTEType", propOrder = {
    "identificativiFiscali",
    "altriDatiIdentificativi",
    "datiFatturaBodyDTE"
})
public class CessionarioCommittenteDTEType {

    @XmlElement(name = "IdentificativiFiscali", required = true)
    protected IdentificativiFiscaliNoIVAType identificativiFiscali;

    @XmlElement(name = "AltriDatiIdentificativi")
    protected AltriDatiIdentificativiType altriDatiIdentificativi;

    // Populated only through the getter's live list; there is no setter.
    @XmlElement(name = "DatiFatturaBodyDTE", required = true)
    protected List<DatiFatturaBodyDTEType> datiFatturaBodyDTE;

    public IdentificativiFiscaliNoIVAType getIdentificativiFiscali() {
        return identificativiFiscali;
    }

    public void setIdentificativiFiscali(IdentificativiFiscaliNoIVAType value) {
        this.identificativiFiscali = value;
    }

    public void setAltriDatiIdentificativi(AltriDatiIdentificativiType value) {
        this.altriDatiIdentificativi = value;
    }

    /**
     * Lista viva degli elementi DatiFatturaBodyDTE, creata al primo accesso.
     */
    public List<DatiFatturaBodyDTEType> getDatiFatturaBodyDTE() {
        // The list is created on first access and the same instance is reused afterwards. Leaving
        // it empty writes no DatiFatturaBodyDTE element.
        if (datiFatturaBodyDTE == null) {
            datiFatturaBodyDTE = new ArrayList<DatiFatturaBodyDTEType>();
        }
        return this.datiFatturaBodyDTE;
    }
}
