/**
 * QUALIFIED form puts nested elements such as Frontespizio in the ivp namespace too.
 */
@XmlSchema(namespace = "urn:www.telrelio.gov.it:specificheTecniche:sco:ivp", elementFormDefault = XmlNsForm.QUALIFIED)
package it.gov.telrelio.specifichetecniche.sco.ivp;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
