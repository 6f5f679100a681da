/*
 * An XML enumeration with the single value IT; fromValue throws IllegalArgumentException for any
 * other text, including a different letter case.
 */
package it.gov.telrelio.ivaservizi.docs.xsd.fatture.v2;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "NazioneITType")
@XmlEnum
public enum NazioneITType {

    IT;

    public String value() {
        return name();
    }

    public static NazioneITType fromValue(String v) {
        return valueOf(v);
    }

}
