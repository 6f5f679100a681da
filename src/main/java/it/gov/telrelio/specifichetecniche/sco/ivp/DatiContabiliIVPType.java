package it.gov.telrelio.specifichetecniche.sco.ivp;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Tipo che raccoglie i parametri di drarodor mensile e trimestrale.
 * 
 * <p>Java class for DatiContabili_IVP_Type complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="DatiContabili_IVP_Type">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="Modulo" maxOccurs="unbounded">
 *           &lt;complexType>
 *             &lt;complexContent>
 *               &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *                 &lt;sequence>
 *                   &lt;element name="NumeroModulo" type="{urn:www.telrelio.gov.it:specificheTecniche:sco:ivp}NumeroModulo_Type"/>
 *                   &lt;element name="Mese" type="{urn:www.telrelio.gov.it:specificheTecniche:sco:ivp}Mese_Type" minOccurs="0"/>
 *                   &lt;element name="Trimestre" type="{urn:www.telrelio.gov.it:specificheTecniche:sco:ivp}Trimestre_Type" minOccurs="0"/>
 *                   &lt;element name="Subfornitura" type="{urn:www.telrelio.gov.it:specificheTecniche:sco:ivp}Flag_Type" minOccurs="0"/>
 *                   &lt;element name="EventiEccezionali" type="{urn:www.telrelio.gov.it:specificheTecniche:sco:ivp}EventiEccezionali_Type" minOccurs="0"/>
 *                   &lt;element name="OperazioniStraordinarie" type="{urn:www.telrelio.gov.it:specificheTecniche:sco:ivp}Flag_Type" minOccurs="0"/>
 *                   &lt;element name="TotaleOperazioniAttive" type="{urn:www.telrelio.gov.it:specificheTecniche:sco:ivp}Importo13_Type" minOccurs="0"/>
 *                   &lt;element name="TotaleOperazioniPassive" type="{urn:www.telrelio.gov.it:specificheTecniche:sco:ivp}Importo13_Type" minOccurs="0"/>
 *                   &lt;element name="IvaEsigibile" type="{urn:www.telrelio.gov.it:specificheTecniche:sco:ivp}Importo13_Type" minOccurs="0"/>
 *                   &lt;element name="IvaDetratta" type="{urn:www.telrelio.gov.it:specificheTecniche:sco:ivp}Importo13_Type" minOccurs="0"/>
 *                   &lt;element name="IvaDovuta" type="{urn:www.telrelio.gov.it:specificheTecniche:sco:ivp}Importo13_Type" minOccurs="0"/>
 *                   &lt;element name="IvaCredito" type="{urn:www.telrelio.gov.it:specificheTecniche:sco:ivp}Importo13_Type" minOccurs="0"/>
 *                   &lt;element name="DebitoPrecedente" type="{urn:www.telrelio.gov.it:specificheTecniche:sco:ivp}Importo13_Type" minOccurs="0"/>
 *                   &lt;element name="CreditoPeriodoPrecedente" type="{urn:www.telrelio.gov.it:specificheTecniche:sco:ivp}Importo13_Type" minOccurs="0"/>
 *                   &lt;element name="CreditoAnnoPrecedente" type="{urn:www.telrelio.gov.it:specificheTecniche:sco:ivp}Importo13_Type" minOccurs="0"/>
 *                   &lt;element name="VersamentiAutoUE" type="{urn:www.telrelio.gov.it:specificheTecniche:sco:ivp}Importo13_Type" minOccurs="0"/>
 *                   &lt;element name="CreditiImposta" type="{urn:www.telrelio.gov.it:specificheTecniche:sco:ivp}Importo13_Type" minOccurs="0"/>
 *                   &lt;element name="InteressiDovuti" type="{urn:www.telrelio.gov.it:specificheTecniche:sco:ivp}Importo13_Type" minOccurs="0"/>
 *                   &lt;element name="Metodo" type="{urn:www.telrelio.gov.it:specificheTecniche:sco:ivp}Flag_Type" minOccurs="0"/>
 *                   &lt;element name="Acconto" type="{urn:www.telrelio.gov.it:specificheTecniche:sco:ivp}Importo12_Type" minOccurs="0"/>
 *                   &lt;element name="ImportoDaVersare" type="{urn:www.telrelio.gov.it:specificheTecniche:sco:ivp}Importo13_Type" minOccurs="0"/>
 *                   &lt;element name="ImportoACredito" type="{urn:www.telrelio.gov.it:specificheTecniche:sco:ivp}Importo13_Type" minOccurs="0"/>
 *                 &lt;/sequence>
 *               &lt;/restriction>
 *             &lt;/complexContent>
 *           &lt;/complexType>
 *         &lt;/element>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DatiContabili_IVP_Type", propOrder = { "modulo" })
public class DatiContabiliIVPType {

    @XmlElement(name = "Modulo", required = true)
    protected List<Modulo> modulo;

    /**
     * Gets the value of the modulo property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the modulo property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getModulo().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link DatiContabiliIVPType.Modulo }
     * 
     * 
     */
    public List<Modulo> getModulo() {
        if (modulo == null) {
            modulo = new ArrayList<Modulo>();
        }
        return this.modulo;
    }


    /**
     * <p>Java class for anonymous complex type.
     * 
     * <p>The following schema fragment specifies the expected content contained within this class.
     * 
     * <pre>
     * &lt;complexType>
     *   &lt;complexContent>
     *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
     *       &lt;sequence>
     *         &lt;element name="NumeroModulo" type="{urn:www.telrelio.gov.it:specificheTecniche:sco:ivp}NumeroModulo_Type"/>
     *         &lt;element name="Mese" type="{urn:www.telrelio.gov.it:specificheTecniche:sco:ivp}Mese_Type" minOccurs="0"/>
     *         &lt;element name="Trimestre" type="{urn:www.telrelio.gov.it:specificheTecniche:sco:ivp}Trimestre_Type" minOccurs="0"/>
     *         &lt;element name="Subfornitura" type="{urn:www.telrelio.gov.it:specificheTecniche:sco:ivp}Flag_Type" minOccurs="0"/>
     *         &lt;element name="EventiEccezionali" type="{urn:www.telrelio.gov.it:specificheTecniche:sco:ivp}EventiEccezionali_Type" minOccurs="0"/>
     *         &lt;element name="OperazioniStraordinarie" type="{urn:www.telrelio.gov.it:specificheTecniche:sco:ivp}Flag_Type" minOccurs="0"/>
     *         &lt;element name="TotaleOperazioniAttive" type="{urn:www.telrelio.gov.it:specificheTecniche:sco:ivp}Importo13_Type" minOccurs="0"/>
     *         &lt;element name="TotaleOperazioniPassive" type="{urn:www.telrelio.gov.it:specificheTecniche:sco:ivp}Importo13_Type" minOccurs="0"/>
     *         &lt;element name="IvaEsigibile" type="{urn:www.telrelio.gov.it:specificheTecniche:sco:ivp}Importo13_Type" minOccurs="0"/>
     *         &lt;element name="IvaDetratta" type="{urn:www.telrelio.gov.it:specificheTecniche:sco:ivp}Importo13_Type" minOccurs="0"/>
     *         &lt;element name="IvaDovuta" type="{urn:www.telrelio.gov.it:specificheTecniche:sco:ivp}Importo13_Type" minOccurs="0"/>
     *         &lt;element name="IvaCredito" type="{urn:www.telrelio.gov.it:specificheTecniche:sco:ivp}Importo13_Type" minOccurs="0"/>
     *         &lt;element name="DebitoPrecedente" type="{urn:www.telrelio.gov.it:specificheTecniche:sco:ivp}Importo13_Type" minOccurs="0"/>
     *         &lt;element name="CreditoPeriodoPrecedente" type="{urn:www.telrelio.gov.it:specificheTecniche:sco:ivp}Importo13_Type" minOccurs="0"/>
     *         &lt;element name="CreditoAnnoPrecedente" type="{urn:www.telrelio.gov.it:specificheTecniche:sco:ivp}Importo13_Type" minOccurs="0"/>
     *         &lt;element name="VersamentiAutoUE" type="{urn:www.telrelio.gov.it:specificheTecniche:sco:ivp}Importo13_Type" minOccurs="0"/>
     *         &lt;element name="CreditiImposta" type="{urn:www.telrelio.gov.it:specificheTecniche:sco:ivp}Importo13_Type" minOccurs="0"/>
     *         &lt;element name="InteressiDovuti" type="{urn:www.telrelio.gov.it:specificheTecniche:sco:ivp}Importo13_Type" minOccurs="0"/>
     *         &lt;element name="Metodo" type="{urn:www.telrelio.gov.it:specificheTecniche:sco:ivp}Flag_Type" minOccurs="0"/>
     *         &lt;element name="Acconto" type="{urn:www.telrelio.gov.it:specificheTecniche:sco:ivp}Importo12_Type" minOccurs="0"/>
     *         &lt;element name="ImportoDaVersare" type="{urn:www.telrelio.gov.it:specificheTecniche:sco:ivp}Importo13_Type" minOccurs="0"/>
     *         &lt;element name="ImportoACredito" type="{urn:www.telrelio.gov.it:specificheTecniche:sco:ivp}Importo13_Type" minOccurs="0"/>
     *       &lt;/sequence>
     *     &lt;/restriction>
     *   &lt;/complexContent>
     * &lt;/complexType>
     * </pre>
     * 
     * 
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "numeroModulo",
        "mese",
        "trimestre",
        "subfornitura",
        "eventiEccezionali",
        "operazioniStraordinarie",
        "totaleOperazioniAttive",
        "totaleOperazioniPassive",
        "ivaEsigibile",
        "ivaDetratta",
        "ivaDovuta",
        "ivaCredito",
        "debitoPrecedente",
        "creditoPeriodoPrecedente",
        "creditoAnnoPrecedente",
        "versamentiAutoUE",
        "creditiImposta",
        "interessiDovuti",
        "metodo",
        "acconto",
        "importoDaVersare",
        "importoACredito"
    })
    public static class Modulo {

        @XmlElement(name = "NumeroModulo", required = true)
        protected String numeroModulo;
        @XmlElement(name = "Mese")
        protected String mese;
        @XmlElement(name = "Trimestre")
        protected String trimestre;
        @XmlElement(name = "Subfornitura")
        protected Byte subfornitura;
        @XmlElement(name = "EventiEccezionali")
        protected String eventiEccezionali;
        @XmlElement(name = "OperazioniStraordinarie")
        protected Byte operazioniStraordinarie;
        @XmlElement(name = "TotaleOperazioniAttive")
        protected String totaleOperazioniAttive;
        @XmlElement(name = "TotaleOperazioniPassive")
        protected String totaleOperazioniPassive;
        @XmlElement(name = "IvaEsigibile")
        protected String ivaEsigibile;
        @XmlElement(name = "IvaDetratta")
        protected String ivaDetratta;
        @XmlElement(name = "IvaDovuta")
        protected String ivaDovuta;
        @XmlElement(name = "IvaCredito")
        protected String ivaCredito;
        @XmlElement(name = "DebitoPrecedente")
        protected String debitoPrecedente;
        @XmlElement(name = "CreditoPeriodoPrecedente")
        protected String creditoPeriodoPrecedente;
        @XmlElement(name = "CreditoAnnoPrecedente")
        protected String creditoAnnoPrecedente;
        @XmlElement(name = "VersamentiAutoUE")
        protected String versamentiAutoUE;
        @XmlElement(name = "CreditiImposta")
        protected String creditiImposta;
        @XmlElement(name = "InteressiDovuti")
        protected String interessiDovuti;
        @XmlElement(name = "Metodo")
        protected String metodo;
        @XmlElement(name = "Acconto")
        protected String acconto;
        @XmlElement(name = "ImportoDaVersare")
        protected String importoDaVersare;
        @XmlElement(name = "ImportoACredito")
        protected String importoACredito;

        /**
         * Gets the value of the numeroModulo property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getNumeroModulo() {
            return numeroModulo;
        }

        /**
         * Sets the value of the numeroModulo property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setNumeroModulo(String value) {
            this.numeroModulo = value;
        }

        /**
         * Gets the value of the mese property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getMese() {
            return mese;
        }

        /**
         * Sets the value of the mese property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setMese(String value) {
            this.mese = value;
        }

        /**
         * Gets the value of the trimestre property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getTrimestre() {
            return trimestre;
        }

        /**
         * Sets the value of the trimestre property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setTrimestre(String value) {
            this.trimestre = value;
        }

        /**
         * Gets the value of the subfornitura property.
         * 
         * @return
         *     possible object is
         *     {@link Byte }
         *     
         */
        public Byte getSubfornitura() {
            return subfornitura;
        }

        /**
         * Sets the value of the subfornitura property.
         * 
         * @param value
         *     allowed object is
         *     {@link Byte }
         *     
         */
        public void setSubfornitura(Byte value) {
            this.subfornitura = value;
        }

        /**
         * Gets the value of the eventiEccezionali property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getEventiEccezionali() {
            return eventiEccezionali;
        }

        /**
         * Sets the value of the eventiEccezionali property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setEventiEccezionali(String value) {
            this.eventiEccezionali = value;
        }

        /**
         * Gets the value of the operazioniStraordinarie property.
         * 
         * @return
         *     possible object is
         *     {@link Byte }
         *     
         */
        public Byte getOperazioniStraordinarie() {
            return operazioniStraordinarie;
        }

        /**
         * Sets the value of the operazioniStraordinarie property.
         * 
         * @param value
         *     allowed object is
         *     {@link Byte }
         *     
         */
        public void setOperazioniStraordinarie(Byte value) {
            this.operazioniStraordinarie = value;
        }

        /**
         * Gets the value of the totaleOperazioniAttive property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getTotaleOperazioniAttive() {
            return totaleOperazioniAttive;
        }

        /**
         * Sets the value of the totaleOperazioniAttive property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setTotaleOperazioniAttive(String value) {
            this.totaleOperazioniAttive = value;
        }

        /**
         * Gets the value of the totaleOperazioniPassive property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getTotaleOperazioniPassive() {
            return totaleOperazioniPassive;
        }

        /**
         * Sets the value of the totaleOperazioniPassive property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setTotaleOperazioniPassive(String value) {
            this.totaleOperazioniPassive = value;
        }

        /**
         * Gets the value of the ivaEsigibile property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getIvaEsigibile() {
            return ivaEsigibile;
        }

        /**
         * Sets the value of the ivaEsigibile property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setIvaEsigibile(String value) {
            this.ivaEsigibile = value;
        }

        /**
         * Gets the value of the ivaDetratta property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getIvaDetratta() {
            return ivaDetratta;
        }

        /**
         * Sets the value of the ivaDetratta property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setIvaDetratta(String value) {
            this.ivaDetratta = value;
        }

        /**
         * Gets the value of the ivaDovuta property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getIvaDovuta() {
            return ivaDovuta;
        }

        /**
         * Sets the value of the ivaDovuta property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setIvaDovuta(String value) {
            this.ivaDovuta = value;
        }

        /**
         * Gets the value of the ivaCredito property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getIvaCredito() {
            return ivaCredito;
        }

        /**
         * Sets the value of the ivaCredito property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setIvaCredito(String value) {
            this.ivaCredito = value;
        }

        /**
         * Gets the value of the debitoPrecedente property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getDebitoPrecedente() {
            return debitoPrecedente;
        }

        /**
         * Sets the value of the debitoPrecedente property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setDebitoPrecedente(String value) {
            this.debitoPrecedente = value;
        }

        /**
         * Gets the value of the creditoPeriodoPrecedente property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getCreditoPeriodoPrecedente() {
            return creditoPeriodoPrecedente;
        }

        /**
         * Sets the value of the creditoPeriodoPrecedente property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setCreditoPeriodoPrecedente(String value) {
            this.creditoPeriodoPrecedente = value;
        }

        /**
         * Gets the value of the creditoAnnoPrecedente property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getCreditoAnnoPrecedente() {
            return creditoAnnoPrecedente;
        }

        /**
         * Sets the value of the creditoAnnoPrecedente property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setCreditoAnnoPrecedente(String value) {
            this.creditoAnnoPrecedente = value;
        }

        /**
         * Gets the value of the versamentiAutoUE property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getVersamentiAutoUE() {
            return versamentiAutoUE;
        }

        /**
         * Sets the value of the versamentiAutoUE property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setVersamentiAutoUE(String value) {
            this.versamentiAutoUE = value;
        }

        /**
         * Gets the value of the creditiImposta property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getCreditiImposta() {
            return creditiImposta;
        }

        /**
         * Sets the value of the creditiImposta property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setCreditiImposta(String value) {
            this.creditiImposta = value;
        }

        /**
         * Gets the value of the interessiDovuti property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getInteressiDovuti() {
            return interessiDovuti;
        }

        /**
         * Sets the value of the interessiDovuti property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setInteressiDovuti(String value) {
            this.interessiDovuti = value;
        }

        /**
         * Gets the value of the metodo property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getMetodo() {
            return metodo;
        }

        /**
         * Sets the value of the metodo property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setMetodo(String value) {
            this.metodo = value;
        }

        /**
         * Gets the value of the acconto property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getAcconto() {
            return acconto;
        }

        /**
         * Sets the value of the acconto property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setAcconto(String value) {
            this.acconto = value;
        }

        /**
         * Gets the value of the importoDaVersare property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getImportoDaVersare() {
            return importoDaVersare;
        }

        /**
         * Sets the value of the importoDaVersare property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setImportoDaVersare(String value) {
            this.importoDaVersare = value;
        }

        /**
         * Gets the value of the importoACredito property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getImportoACredito() {
            return importoACredito;
        }

        /**
         * Sets the value of the importoACredito property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setImportoACredito(String value) {
            this.importoACredito = value;
        }

    }

}
