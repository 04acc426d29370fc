package rootframe.dicomdir;

/**
 * Pairs a tree object with its type name; toString() throws if the object is null.
 */
class CDNode{

    protected Object object;
    protected String objectTyp;

    public CDNode(Object object, String objectTyp){
        this.objectTyp = objectTyp;
        this.object = object;
    }

    public Object getObject(){
        return object;
    }

    public String getObjectTyp(){
        return objectTyp;
    }

    public String toString(){
        return object.toString();
    }

}
