/*
 * Fatture ricevute: il cessionario, uno o piu' cedenti con i loro documenti, l'eventuale rettifica.
 */
package it.gov.telrelio.ivaservizi.docs.xsd.fatture.v2;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Mirror of DTEType with the roles swapped: the single cessionario comes first, then one
 * CedentePrestatoreDTR per list entry, then the optional Rettifica.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DTRType", propOrder = {
    "cessionarioCommittenteDTR",
    "cedentePrestatoreDTR",
    "rettifica"
})
public class DTRType {

    @XmlElement(name = "CessionarioCommittenteDTR", required = true)
    protected CessionarioCommittenteDTRType cessionarioCommittenteDTR;

    // Entries are written in list order and added through the getter, since there is no setter.
    @XmlElement(name = "CedentePrestatoreDTR", required = true)
    protected List<CedentePrestatoreDTRType> cedentePrestatoreDTR;

    @XmlElement(name = "Rettifica")
    protected RettificaType rettifica;

    public void setCessionarioCommittenteDTR(CessionarioCommittenteDTRType value) {
        this.cessionarioCommittenteDTR = value;
    }

    /**
     * Lista viva degli elementi CedentePrestatoreDTR, creata al primo accesso.
     */
    public List<CedentePrestatoreDTRType> getCedentePrestatoreDTR() {
        // The list is created on first access and the same instance is reused afterwards.
        if (cedentePrestatoreDTR == null) {
            cedentePrestatoreDTR = new ArrayList<CedentePrestatoreDTRType>();
        }
        return this.cedentePrestatoreDTR;
    }

    public void setRettifica(RettificaType value) {
        this.rettifica = value;
    }
}
