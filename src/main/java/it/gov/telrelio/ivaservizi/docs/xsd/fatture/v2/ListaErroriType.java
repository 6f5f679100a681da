/*
 * A JAXB-bound wrapper holding a list of ErroreType entries, each written as a repeated Errore
 * element. The list has no setter: it is created on first access and filled through the getter.
 */
package it.gov.telrelio.ivaservizi.docs.xsd.fatture.v2;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ListaErroriType", propOrder = {
    "errore"
})
public class ListaErroriType {

    // Stays null until getErrore is first called or unmarshalling adds an entry.
    @XmlElement(name = "Errore", required = true)
    protected List<ErroreType> errore;

    /**
     * Gets the value of the errore property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the errore property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getErrore().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link ErroreType }
     * 
     * 
     */
    public List<ErroreType> getErrore() {
        // Lazy creation means callers never receive null and can add entries directly to the
        // returned list.
        if (errore == null) {
            errore = new ArrayList<ErroreType>();
        }
        return this.errore;
    }

}
