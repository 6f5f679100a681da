/*
 * Imposta e aliquota di un riepilogo.
 */
package it.gov.telrelio.ivaservizi.docs.xsd.fatture.v2;

import java.math.BigDecimal;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Both amounts are BigDecimal, which JAXB writes in plain notation keeping the scale: 22.00 is
 * written as "22.00", not "22".
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DatiIVAType", propOrder = {
    "imposta",
    "aliquota"
})
public class DatiIVAType {

    @XmlElement(name = "Imposta", required = true)
    protected BigDecimal imposta;

    @XmlElement(name = "Aliquota", required = true)
    protected BigDecimal aliquota;

    public void setImposta(BigDecimal value) {
        this.imposta = value;
    }

    public void setAliquota(BigDecimal value) {
        this.aliquota = value;
    }
}
