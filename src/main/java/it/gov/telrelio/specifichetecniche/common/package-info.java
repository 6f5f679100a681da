/**
 * Puts Documento_Type in the common namespace; its identificativo attribute stays unqualified.
 */
@XmlSchema(namespace = "urn:www.telrelio.gov.it:specificheTecniche:common")
package it.gov.telrelio.specifichetecniche.common;

import javax.xml.bind.annotation.XmlSchema;
