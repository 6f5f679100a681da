/*
 * Tipo del documento.
 */
package it.gov.telrelio.ivaservizi.docs.xsd.fatture.v2;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * Seven constants, each bound to XML text equal to its own name.
 */
@XmlType(name = "TipoDocumentoType")
@XmlEnum
public enum TipoDocumentoType {

    @XmlEnumValue("TD01")
    TD01("TD01"),
    @XmlEnumValue("TD04")
    TD04("TD04"),
    @XmlEnumValue("TD05")
    TD05("TD05"),
    @XmlEnumValue("TD07")
    TD07("TD07"),
    @XmlEnumValue("TD08")
    TD08("TD08"),
    @XmlEnumValue("TD10")
    TD10("TD10"),
    @XmlEnumValue("TD11")
    TD11("TD11");

    /**
     * The XML text returned by value() and matched by fromValue().
     */
    private final String value;

    TipoDocumentoType(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Linear, case-sensitive scan: fromValue("TD04") returns TD04, but "td04", a code not declared
     * here such as "TD02", or null throws IllegalArgumentException carrying the input.
     */
    public static TipoDocumentoType fromValue(String v) {
        for (TipoDocumentoType c : TipoDocumentoType.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
