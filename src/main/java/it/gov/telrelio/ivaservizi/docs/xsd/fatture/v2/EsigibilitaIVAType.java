/*
 * Esigibilita' dell'IVA: differita, immediata, scissione dei pagamenti.
 */
package it.gov.telrelio.ivaservizi.docs.xsd.fatture.v2;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * Three one-letter codes, each written as its own letter.
 */
@XmlType(name = "EsigibilitaIVAType")
@XmlEnum
public enum EsigibilitaIVAType {

    @XmlEnumValue("D")
    D("D"),
    @XmlEnumValue("I")
    I("I"),
    @XmlEnumValue("S")
    S("S");

    private final String value;

    EsigibilitaIVAType(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * A linear scan over the three constants with an exact, case-sensitive match. Any other
     * string, including null, throws IllegalArgumentException.
     */
    public static EsigibilitaIVAType fromValue(String v) {
        for (EsigibilitaIVAType c : EsigibilitaIVAType.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
