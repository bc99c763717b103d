package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.Properties;

import io.sentry.config.ResourceLoader;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Java properties backed transform.
 *
 */
public class PropertiesSource implements StringTransform
{
    public static final Logger LOG = LoggerFactory.getLogger(PropertiesSource.class);
    
    public final Properties properties;
    
    /**
     * properties stays null when location is null or rm.getInputStream returns null. transform then answers
     * null for every key. The reader decodes with cs and is closed by try-with-resources.
     */
    public PropertiesSource(final ResourceLoader rm, final String location, final Charset cs) throws IOException
    {
        Properties rawProperties = null;
        if (location == null)
            this.properties = rawProperties;
        else {
            final InputStream is = rm.getInputStream(location);
            if (is != null)
                try (final InputStreamReader isr = new InputStreamReader(is, cs))
                {
                    rawProperties = new Properties();
                    rawProperties.load(isr);
                }
            
            this.properties = rawProperties;
        }
    }
    
    /**
     * Looks up the supplied key in the properties file.
     * 
     * @return the value of the key in the properties file, or {@code null} if there is none
     */
    @Override
    public String transform(final String containerName)
    {
        // This covers the case where no file was loaded.
        if (this.properties == null)
            return null;
        
        final String fileName = this.properties.getProperty(containerName);
        
        // Only hits are logged; misses return null silently.
        if (fileName != null)
            LOG.debug("Found {}={} in properties file.", containerName, fileName);
        
        return fileName;
    }
}
