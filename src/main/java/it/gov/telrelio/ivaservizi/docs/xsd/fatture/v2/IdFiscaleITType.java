/*
 * Identificativo IVA italiano: paese IT e codice.
 */
package it.gov.telrelio.ivaservizi.docs.xsd.fatture.v2;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.NormalizedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * JAXB binds the protected fields directly rather than going through accessors, which is why
 * setters alone are enough for marshalling; propOrder always writes IdPaese before IdCodice,
 * whatever order the setters were called in.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "IdFiscaleITType", propOrder = {
    "idPaese",
    "idCodice"
})
public class IdFiscaleITType {

    // required = true marks the element as mandatory in the schema mapping, but the setter accepts
    // null, and a null field is simply left out when marshalling.
    @XmlElement(name = "IdPaese", required = true)
    protected NazioneITType idPaese;

    // NormalizedStringAdapter turns tabs, CR and LF into spaces when unmarshalling; it does not
    // trim, and on marshalling it passes the string through unchanged.
    @XmlElement(name = "IdCodice", required = true)
    @XmlJavaTypeAdapter(NormalizedStringAdapter.class)
    protected String idCodice;

    public void setIdPaese(NazioneITType value) {
        this.idPaese = value;
    }

    public void setIdCodice(String value) {
        this.idCodice = value;
    }
}
