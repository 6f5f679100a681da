/*
 * Fatture emesse: il cedente, uno o piu' cessionari con i loro documenti, l'eventuale rettifica.
 */
package it.gov.telrelio.ivaservizi.docs.xsd.fatture.v2;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Output order is the single cedente, then one CessionarioCommittenteDTE per list entry, then the
 * optional Rettifica.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DTEType", propOrder = {
    "cedentePrestatoreDTE",
    "cessionarioCommittenteDTE",
    "rettifica"
})
public class DTEType {

    @XmlElement(name = "CedentePrestatoreDTE", required = true)
    protected CedentePrestatoreDTEType cedentePrestatoreDTE;

    // One element is written per list entry, in list order. The list is filled through the getter.
    @XmlElement(name = "CessionarioCommittenteDTE", required = true)
    protected List<CessionarioCommittenteDTEType> cessionarioCommittenteDTE;

    @XmlElement(name = "Rettifica")
    protected RettificaType rettifica;

    public void setCedentePrestatoreDTE(CedentePrestatoreDTEType value) {
        this.cedentePrestatoreDTE = value;
    }

    /**
     * Lista viva degli elementi CessionarioCommittenteDTE, creata al primo accesso.
     */
    public List<CessionarioCommittenteDTEType> getCessionarioCommittenteDTE() {
        // The list is created on first access and returned live, so items added to it are what
        // gets marshalled.
        if (cessionarioCommittenteDTE == null) {
            cessionarioCommittenteDTE = new ArrayList<CessionarioCommittenteDTEType>();
        }
        return this.cessionarioCommittenteDTE;
    }

    public void setRettifica(RettificaType value) {
        this.rettifica = value;
    }
}
