/*
 * Serializable holder for one send destination: a name, port, IP and optional parameter, all
 * strings, readable only through getters and summarized by toString.
 */
package rootframe;

import java.io.Serializable;

class SentParameter implements Serializable
{

    private String ConnectionName = "";
    private String ConnectionPort = "";
    private String ConnectionIP = "";
    private String ConnectionParameter = "";


    public SentParameter(String Name, String Port, String IP)
    {

        this(Name, Port, IP, "");
    }


    public SentParameter(String Name, String Port, String IP, String Parameter)
    {

        ConnectionName = Name;
        ConnectionPort = Port;
        ConnectionIP = IP;
        ConnectionParameter = Parameter;
    }


    public SentParameter()
    {

        this("", "", "", "");
    }

    /**
     * Adds the parameter only when it is longer than one character. For example, ("A", "104",
     * "host") gives "A, IP:host, Port:104", and a one-letter parameter is also left out. A null
     * parameter passed to the four-argument constructor makes length() throw.
     */
    public String toString()
    {
        if (ConnectionParameter.length() > 1)
        {
            return ConnectionName + ", IP:" + ConnectionIP + ", Port:" + ConnectionPort + ", Parameter:" + ConnectionParameter;
        } else
        {
            return ConnectionName + ", IP:" + ConnectionIP + ", Port:" + ConnectionPort;
        }

    }

    public String getIP()
    {

        return ConnectionIP;
    }


    public String getName()
    {

        return ConnectionName;
    }


    public String getPort()
    {

        return ConnectionPort;
    }

    public String getParameter()
    {

        return ConnectionParameter;
    }

}
