/*
 * Riepilogo di un documento per aliquota: imponibile, dati IVA, natura, detraibilita', deducibilita', esigibilita'.
 */
package it.gov.telrelio.ivaservizi.docs.xsd.fatture.v2;

import java.math.BigDecimal;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Output order is imponibile, DatiIVA, then the four optional elements Natura, Detraibile,
 * Deducibile and EsigibilitaIVA, which are omitted when null.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DatiRiepilogoType", propOrder = {
    "imponibileImporto",
    "datiIVA",
    "natura",
    "detraibile",
    "deducibile",
    "esigibilitaIVA"
})
public class DatiRiepilogoType {

    @XmlElement(name = "ImponibileImporto", required = true)
    protected BigDecimal imponibileImporto;

    @XmlElement(name = "DatiIVA", required = true)
    protected DatiIVAType datiIVA;

    @XmlElement(name = "Natura")
    protected NaturaType natura;

    // Detraibile is a plain BigDecimal, while Deducibile is an enum with the single value SI.
    @XmlElement(name = "Detraibile")
    protected BigDecimal detraibile;

    @XmlElement(name = "Deducibile")
    protected DeducibileType deducibile;

    @XmlElement(name = "EsigibilitaIVA")
    protected EsigibilitaIVAType esigibilitaIVA;

    public void setImponibileImporto(BigDecimal value) {
        this.imponibileImporto = value;
    }

    public void setDatiIVA(DatiIVAType value) {
        this.datiIVA = value;
    }

    public void setNatura(NaturaType value) {
        this.natura = value;
    }

    public void setDetraibile(BigDecimal value) {
        this.detraibile = value;
    }

    public void setDeducibile(DeducibileType value) {
        this.deducibile = value;
    }

    public void setEsigibilitaIVA(EsigibilitaIVAType value) {
        this.esigibilitaIVA = value;
    }
}
