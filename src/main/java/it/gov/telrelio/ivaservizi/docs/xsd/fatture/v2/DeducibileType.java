/*
 * Spesa deducibile.
 */
package it.gov.telrelio.ivaservizi.docs.xsd.fatture.v2;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * Only one constant exists, so the element either carries "SI" or is left out by setting the field
 * to null.
 */
@XmlType(name = "DeducibileType")
@XmlEnum
public enum DeducibileType {

    @XmlEnumValue("SI")
    SI("SI");

    private final String value;

    DeducibileType(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * The match is exact and case-sensitive: "SI" returns SI, while "si" or null throws
     * IllegalArgumentException.
     */
    public static DeducibileType fromValue(String v) {
        for (DeducibileType c : DeducibileType.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
