/*
 * Rettifica di un file gia' trasmesso: identificativo del file e posizione.
 */
package it.gov.telrelio.ivaservizi.docs.xsd.fatture.v2;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.NormalizedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * propOrder writes IdFile first, then Posizione.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "RettificaType", propOrder = {
    "idFile",
    "posizione"
})
public class RettificaType {

    // Tabs, CR and LF in an unmarshalled file identifier become spaces.
    @XmlElement(name = "IdFile", required = true)
    @XmlJavaTypeAdapter(NormalizedStringAdapter.class)
    protected String idFile;

    // Boxed Integer, so it can hold null; despite required = true, a null value is omitted on
    // output rather than rejected.
    @XmlElement(name = "Posizione", required = true)
    protected Integer posizione;

    public void setIdFile(String value) {
        this.idFile = value;
    }

    // No range check is made: zero or a negative position is stored as given.
    public void setPosizione(Integer value) {
        this.posizione = value;
    }
}
