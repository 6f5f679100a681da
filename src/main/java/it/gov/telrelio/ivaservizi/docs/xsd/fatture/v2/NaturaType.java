/*
 * Natura dell'operazione senza imposta.
 */
package it.gov.telrelio.ivaservizi.docs.xsd.fatture.v2;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * Each constant maps to the text in its XmlEnumValue, which here equals the constant's name.
 */
@XmlType(name = "NaturaType")
@XmlEnum
public enum NaturaType {

    @XmlEnumValue("N1")
    N1("N1"),
    @XmlEnumValue("N2")
    N2("N2"),
    @XmlEnumValue("N3")
    N3("N3"),
    @XmlEnumValue("N4")
    N4("N4"),
    @XmlEnumValue("N5")
    N5("N5"),
    @XmlEnumValue("N6")
    N6("N6"),
    @XmlEnumValue("N7")
    N7("N7");

    /**
     * The exact XML text used by value() and fromValue().
     */
    private final String value;

    NaturaType(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Scans values() in declaration order with a case-sensitive equals: fromValue("N3") returns
     * N3, while "n3", an unlisted code or null throws IllegalArgumentException.
     */
    public static NaturaType fromValue(String v) {
        for (NaturaType c : NaturaType.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
