/*
 * Holds one set of archive connection settings as strings and can be serialized; `toString` lists
 * all six under labelled names.
 */
package rootframe;

import java.io.Serializable;

class DBParameter implements Serializable{

    private String DBName="";
    private String DBPort="";
    private String DBHost="";
    private String calledAE="";
    private String callingAE="";
    private String querryRetrivalInfoModel="";
    
    /**
     * Arguments are taken in the order name, port, host, called AE, calling AE, query/retrieve
     * information model. The no-argument constructor sets all six to empty strings.
     */
    public DBParameter(String name,String port,String host,String serviceClassCalled,String callingAE,String querryRetrivalInfoModel){
    	super();
    	this.DBName=name;
    	this.DBPort=port;
    	this.DBHost=host;
    	this.calledAE=serviceClassCalled;
    	this.callingAE=callingAE;
    	this.querryRetrivalInfoModel=querryRetrivalInfoModel;
    }
    
    public DBParameter() {
    	this("","","","","","");
    }
    public String toString(){
        return ""
       +"Conection Name:"+DBName+ ", CalledAE:"+calledAE+", CallingAE:"+callingAE+", Host:"+DBHost+", Port:"+DBPort+", Querry Retrival Info-Model:"+querryRetrivalInfoModel+"";
    }
	public String getHost() {
		return DBHost;
	}

	public String getDBName() {
		return DBName;
	}

	public String getDBPort() {
		return DBPort;
	}

	public String getCalledAE() {
		return calledAE;
	}

	public String getCallingAE() {
		return callingAE;
	}

	public String getQuerryRetrivalInfoModel() {
		return querryRetrivalInfoModel;
	}
}
