package rootframe.dicomdir;

/**
 * Pairs a tree object with a flag string; toString() throws if the object is null.
 */
class CDNode{

    protected Object kType;
    protected String flagClass;

    public CDNode(Object type, String flags){
        flagClass = flags;
        kType = type;
    }

    public Object getObject(){
        return kType;
    }

    public String getObjectTyp(){
        return flagClass;
    }

    public String toString(){
        return kType.toString();
    }

}
