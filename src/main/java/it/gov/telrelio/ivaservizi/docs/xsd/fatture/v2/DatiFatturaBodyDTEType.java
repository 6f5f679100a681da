/*
 * A JAXB-bound holder for a body made of one DatiGenerali element followed by one or more
 * DatiRiepilogo elements, always in that order. The general data has a plain setter. The summary
 * list has none and is filled through the live list that getDatiRiepilogo returns.
 */
package it.gov.telrelio.ivaservizi.docs.xsd.fatture.v2;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DatiFatturaBodyDTEType", propOrder = {
    "datiGenerali",
    "datiRiepilogo"
})
public class DatiFatturaBodyDTEType {

    @XmlElement(name = "DatiGenerali", required = true)
    protected DatiGeneraliDTEType datiGenerali;
    // Each list item is written as its own repeated DatiRiepilogo element. The required flag is
    // annotation metadata only, so an empty list simply produces no such elements.
    @XmlElement(name = "DatiRiepilogo", required = true)
    protected List<DatiRiepilogoType> datiRiepilogo;

    /**
     * Recupera il valore della proprietà datiGenerali.
     * 
     * @return
     *     possible object is
     *     {@link DatiGeneraliDTEType }
     *     
     */
    public DatiGeneraliDTEType getDatiGenerali() {
        // Null until set or unmarshalled; the binding does not create it.
        return datiGenerali;
    }

    /**
     * Imposta il valore della proprietà datiGenerali.
     * 
     * @param value
     *     allowed object is
     *     {@link DatiGeneraliDTEType }
     *     
     */
    public void setDatiGenerali(DatiGeneraliDTEType value) {
        this.datiGenerali = value;
    }

    /**
     * Gets the value of the datiRiepilogo property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the datiRiepilogo property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getDatiRiepilogo().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link DatiRiepilogoType }
     * 
     * 
     */
    public List<DatiRiepilogoType> getDatiRiepilogo() {
        // Creating the list on first access means the getter never returns null, and every change
        // to the returned list changes this object.
        if (datiRiepilogo == null) {
            datiRiepilogo = new ArrayList<DatiRiepilogoType>();
        }
        return this.datiRiepilogo;
    }

}
