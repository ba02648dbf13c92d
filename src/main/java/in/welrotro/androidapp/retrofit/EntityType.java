/*
 * Entity kinds with fixed integer codes 0 to 4; valueOf(int) scans all constants and maps any
 * unmatched code, such as 7 or -1, to Unknown.
 */
package in.welrotro.androidapp.retrofit;

/**
 * Definition of the entity types supported by our platform
 */

public enum EntityType {
    Offer(0),
    Store(1),
    Category(2),
    SubCategory(3),
    Unknown(4);

    private EntityType(int value){
        this.value = value;
    }

    public int value = -1;

    public int value(){
        return value;
    }

    public static EntityType valueOf(int value){
        for(EntityType type: EntityType.values()){
            if(type.value == value){
                return type;
            }
        }
        return Unknown;
    }


}
