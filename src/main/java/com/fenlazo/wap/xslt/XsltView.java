package com.fenlazo.wap.xslt;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.StringReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.Enumeration;
import java.util.Properties;

import javax.xml.transform.ErrorListener;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Result;
import javax.xml.transform.Source;
import javax.xml.transform.Templates;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.URIResolver;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.core.io.Resource;
import org.springframework.util.xml.SimpleTransformErrorListener;
import org.springframework.util.xml.TransformerUtils;

/**
 * Renders an XML string through one stylesheet into a string. The compiled Templates are kept on
 * the view while cache is true.
 */
public class XsltView {
	 
	/** Logger available to subclasses */
	 public Log logger = LogFactory.getLog(XsltView.class);

	/** The resource to load the main stylesheet from */
	private Resource stylesheetLocation;

	private URIResolver uriResolver;

	/** Error listener registered on the transformer factory */
	private ErrorListener errorListener = new SimpleTransformErrorListener(logger);

	/** Whether the transformation output is indented */
	private boolean indent = true;

	/** Output properties applied to every transformer */
	private Properties outputProperties;

	/** Should we cache transformation templates. */
	private boolean cache = true;

	/** Transformer factory implementation */
	private TransformerFactory transformerFactory = TransformerFactory.newInstance();

	/** Stylesheet Template implementation */
	private volatile Templates cachedTemplates;
	
	/**
	 * uriResolver has no initializer, so it is always null here. A resolver set later reaches only
	 * transformers built in doTransform, never the factory.
	 */
	public XsltView() {
		this.transformerFactory.setErrorListener(this.errorListener);
		if (this.uriResolver != null) {
			this.transformerFactory.setURIResolver(this.uriResolver);
		}
	}
	
	/**
	 * Template caching logic, according to the "cache" property.
	 * @throws javax.xml.transform.TransformerConfigurationException in case of errors
	 */
	protected Templates getTemplates() throws TransformerConfigurationException {
		// volatile publishes the cached Templates across threads. Concurrent first calls may each
		// compile a copy, and the last write is kept.
		if (this.cachedTemplates != null) {
			return this.cachedTemplates;
		}
		Templates templates = null;

		final Resource location = this.getStylesheetLocation();
		// With no location, null is returned and buildTransformer falls back to the factory's
		// identity transformer, which copies the input unchanged.
		if (location!= null) {
			// Load stylesheet from location.
			templates = this.getTransformerFactory().newTemplates(this.getStylesheetSource(location));
			if (this.cache) {
				this.cachedTemplates = templates;
			}
		}
		return templates;
	}
	
	/**
	 * Return the stylesheet {@link Source} for the given
	 * {@link Resource the stylesheet resource}, with the directory of the
	 * resource as system id.
	 * @param stylesheetResource the stylesheet resource
	 * @return a {@link Source} object for the stylesheet
	 */
	protected Source getStylesheetSource(final Resource stylesheetResource) {
		if (logger.isDebugEnabled()) {
			logger.debug("Loading XSLT stylesheet from " + stylesheetResource);
		}
		try {
			final URL url = stylesheetResource.getURL();
			final String urlPath = url.toString();
			// Keeps everything up to and including the last '/', so relative includes and imports
			// resolve against the stylesheet's folder. "file:/app/xsl/page.xsl" gives
			// "file:/app/xsl/".
			final String systemId = urlPath.substring(0, urlPath.lastIndexOf('/') + 1);
			return new StreamSource(url.openStream(), systemId);
		}
		catch (final IOException ex) {
			throw new RuntimeException("Can't load XSLT stylesheet from " + stylesheetResource, ex);
		}
	}
	
	public String render(final String modelXml) {
		final Source source = this.createXmlSource(modelXml);
		return this.doTransform(source);
	}

	protected Source createXmlSource(final String modelXml) {
		try {
			return new StreamSource(new StringReader(modelXml));
		} catch (final Exception e) {
			throw new RuntimeException(e);
		}

	}

	
	/**
	 * The output is written as GBK and decoded as GBK. Closing a ByteArrayOutputStream has no
	 * effect, so the ignored IOException loses nothing.
	 */
	protected String doTransform(final Source source) {
		final ByteArrayOutputStream fileOut = new ByteArrayOutputStream();
		final Result result = new StreamResult(fileOut);
		this.doTransform(source, result);
		try {
			fileOut.close();
		}
		catch (final IOException ex) {
		}
		try {
			return fileOut.toString("GBK");
		}
		catch (final IOException ex) {
			throw new RuntimeException(ex);
		}
	}
		
		 
	 
		/**
		 * Order matters: encoding, then indenting, then outputProperties. An "encoding" entry in
		 * outputProperties therefore overrides GBK. Configuration and transform errors are
		 * rethrown as RuntimeException naming the stylesheet location.
		 */
		protected void doTransform(final Source source, final Result result) {
			try {
				// Transform it using XSLT.
				final Transformer trans = this.buildTransformer();
				// Explicitly apply URIResolver to every created Transformer.
				if (this.uriResolver != null) {
					trans.setURIResolver(this.uriResolver);
				}
				trans.setOutputProperty(OutputKeys.ENCODING, "GBK");
				// Apply default XSLT transformation properties (like indent)
				if (this.indent) {
					TransformerUtils.enableIndenting(trans);
				}
				// Then apply those from this view's outputProperties bean property.
				if (this.outputProperties != null) {
					final Enumeration propsEnum = this.outputProperties.propertyNames();
					while (propsEnum.hasMoreElements()) {
						final String propName = (String) propsEnum.nextElement();
						trans.setOutputProperty(propName, this.outputProperties.getProperty(propName));
					}
				}
				// Perform the actual transformation, writing to the output stream.
				trans.transform(source, result);
			}
			catch (final TransformerConfigurationException ex) {
				throw new RuntimeException(
						"Couldn't create XSLT transformer in XSLT view with name [" + this.stylesheetLocation + "]", ex);
			}
			catch (final TransformerException ex) {
				throw new RuntimeException(
						"Couldn't perform transform in XSLT view with name [" + this.stylesheetLocation + "]", ex);
			}
		}

		/**
		 * Builds the XSLT transformer object to use.
		 * <p>Called by the <code>doTransform</code> method.
		 * @return the XSLT transformer object
		 * @throws javax.xml.transform.TransformerConfigurationException in case of errors
		 * @see #doTransform
		 * @see javax.xml.transform.Transformer
		 */
		protected Transformer buildTransformer() throws TransformerConfigurationException {
			// A new Transformer is built for each call because a Transformer is not thread-safe,
			// while one Templates can be shared.
			final Templates templates = this.getTemplates();
			final Transformer transformer = templates != null ? templates.newTransformer() : this.getTransformerFactory()
					.newTransformer();
			return transformer;
		}
	
		
		/**
		 * Return the main stylesheet resource (XSLT) for this view.
		 */
		public Resource getStylesheetLocation() {
			return this.stylesheetLocation;
		}

		/**
		 * Set the location of the stylesheet for this view.
		 * @param stylesheetLocation {@link Resource
		 * location} of the XSLT stylesheet
		 */
		public void setStylesheetLocation(final Resource stylesheetLocation) {
			this.stylesheetLocation = stylesheetLocation;
			// Changing the stylesheet drops the compiled Templates, so the next render recompiles
			// from the new location.
			this.resetCachedTemplates();
		}
		/**
		 * Setting false does not clear Templates that are already cached. getTemplates keeps
		 * returning them until resetCachedTemplates or setStylesheetLocation is called.
		 */
		public void setCache(final boolean cache) {
			this.cache = cache;
		}
		
		
		/**
		 * Forces the regeneration of the Template object on the next use.
		 */
		public final void resetCachedTemplates() {
			this.cachedTemplates = null;
		}
		
		
		/**
		 * Return the {@link javax.xml.transform.TransformerFactory} used by this view.
		 */
		public TransformerFactory getTransformerFactory() {
			return this.transformerFactory;
		}

		/**
		 * Return the URIResolver used by this view, if any.
		 * @return the URIResolver used, or <code>null</code> if none specified
		 */
		public URIResolver getUriResolver() {
			return this.uriResolver;
		}

		/**
		 * Set the URIResolver applied to every transformer created by this view.
		 * @param uriResolver the URIResolver to set
		 */
		public void setUriResolver(final URIResolver uriResolver) {
			// Applies only to transformers built after this call. Stylesheet compilation in
			// getTemplates does not use it.
			this.uriResolver = uriResolver;
		}

		/**
		 * Return the flag for whether or not XSL transformations should be indented.
		 */
		public boolean isIndent() {
			return this.indent;
		}

		/**
		 * Set whether or not XSL transformations should be indented.
		 * @param indent the flag for whether or not transforms be indented
		 */
		public void setIndent(final boolean indent) {
			this.indent = indent;
		}

		/**
		 * Return the output properties specified on this instance.
		 * @return the output properties, or <code>null</code> if none specified
		 */
		public Properties getOutputProperties() {
			return this.outputProperties;
		}

		/**
		 * Set the transformation output properties for this view.
		 * @param outputProperties the transformation output properties
		 */
		public void setOutputProperties(final Properties outputProperties) {
			// Applied after indenting and the GBK encoding, so any entry here wins over those
			// defaults.
			this.outputProperties = outputProperties;
		}
}
