/*
 * Wraps log4j in static level checks and logging calls that go either to the root logger or to a
 * logger named after a given class. The root logger is cached in a static field by the first
 * construction or by any init call, after log4j is configured from a properties file if that file
 * exists. The root-logger methods need this step first, because until then getRootLogger returns
 * null. The class-based overloads ask log4j directly and work without it.
 */
package rootframe;

import java.io.File;

import org.apache.log4j.Logger;
import org.apache.log4j.PropertyConfigurator;

public class LoggingManager
{
	private static Logger rootLogger_singlten	= null;
	
	public LoggingManager(Class clazz,String logConfiguFile)
	{
        // Only the first construction configures log4j; later ones, even with a different file,
        // leave the setup unchanged.
        if(rootLogger_singlten==null)
    	{
        	init(logConfiguFile);
    	}
	}
    public LoggingManager(Class clazz)
    {
    	// Takes the file from the log4j.configuration system property, falling back to
    	// logging.properties relative to the working directory.
    	this(clazz,System.getProperty("log4j.configuration","logging.properties"));	
    }
    /**
     * Can be called directly to reconfigure. A missing file skips configuration and leaves log4j
     * as it is, but the root logger is still cached.
     */
    public static void init(String logConfiguFile)
	{
		if(new File(logConfiguFile).exists())
		{
			PropertyConfigurator.configure(logConfiguFile);
		}
		rootLogger_singlten=Logger.getRootLogger();
	}
    protected static Logger getRootLogger()	
	{
        return    rootLogger_singlten;
	}
    protected static Logger getClassLogger(Class currentClazz)
    {
        return    Logger.getLogger(currentClazz);
    }
    /**
     * Throws NullPointerException if neither init nor a constructor has run yet; this applies to
     * every root-logger method below.
     */
    public static boolean isInfoOn()
    {
        boolean result                  = false;
        result                          = getRootLogger().isInfoEnabled();
        return    result;
    }
    /**
     * Returns true when INFO is enabled for the class logger.
     */
    public static boolean isInfoOn(Class currentClazz)
    {
        boolean result                  = false;
        result                          = getClassLogger(currentClazz).isInfoEnabled();
        return    result;
    }
    public static boolean isDebugOn()
    {
        boolean result                  = false;
        result                          = getRootLogger().isDebugEnabled();
        return    result;
    }
    public static boolean isDebugOn(Class currentClazz)
    {
        boolean result                  = false;
        result                          = getClassLogger(currentClazz).isDebugEnabled();
        return    result;
    }
    /////////////////////////////////////////////////////////////////////
    // Logging
    /////////////////////////////////////////////////////////////////////
    public static void ERROR(String szMsg)
    {
		getRootLogger().error(szMsg);
    }
    public static void ERROR(Class currentClazz,String szMsg)
    {
        getClassLogger(currentClazz).error(szMsg);
    }
    public static void WARNING(String szMsg)
    {
		getRootLogger().warn(szMsg);
    }
    public static void WARNING(Class currentClazz,String szMsg)
    {
        getClassLogger(currentClazz).warn(szMsg);
    }
    public static void INFORMATION(String szMsg)
    {
		getRootLogger().info(szMsg);
    }
    public static void INFORMATION(Class currentClazz,String szMsg)
    {
        getClassLogger(currentClazz).info(szMsg);
    }
    public static void DEBUG(String szMsg)
    {
		getRootLogger().debug(szMsg);
    }
    public static void DEBUG(Class currentClazz,String szMsg)
    {
        getClassLogger(currentClazz).debug(szMsg);
    }
}
