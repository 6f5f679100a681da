/*
 * Versione del formato.
 */
package it.gov.telrelio.ivaservizi.docs.xsd.fatture.v2;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * A single constant whose Java name DAT_20 differs from its XML text DAT20.
 */
@XmlType(name = "VersioneType")
@XmlEnum
public enum VersioneType {

    @XmlEnumValue("DAT20")
    DAT_20("DAT20");

    private final String value;

    VersioneType(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Matches on the XML text, not the enum name: fromValue("DAT20") returns DAT_20, while
     * "DAT_20" throws IllegalArgumentException.
     */
    public static VersioneType fromValue(String v) {
        for (VersioneType c : VersioneType.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
