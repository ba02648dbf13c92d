package app.core;

import com.google.gson.LongSerializationPolicy;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.internal.bind.TypeAdapters;
import com.google.gson.Gson;
import com.google.gson.InstanceCreator;

import com.google.gson.internal.Excluder;
import com.google.gson.internal.bind.TreeTypeAdapter;

import in.welrotro.androidapp.UTCDateTypeAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GsonHolder {
    public static Gson gson;

    // Gson instance with a UTC adapter registered for Date fields
    static {
        Excluder excluder = Excluder.a;
        LongSerializationPolicy longSerializationPolicy = LongSerializationPolicy.DEFAULT;
        com.google.gson.FieldNamingPolicy fieldNamingPolicy = com.google.gson.FieldNamingPolicy.IDENTITY;
        Map instanceCreators = new HashMap<>();
        List<TypeAdapterFactory> factories = new ArrayList<>();
        List hierarchyFactories = new ArrayList<>();
        // The pattern has no zone or fraction part, so Date values keep only whole seconds.
        UTCDateTypeAdapter adapter = new UTCDateTypeAdapter("yyyy-MM-dd HH:mm:ss");
        a.b.k.a.C.a(true);
        // The adapter goes into instanceCreators under Date.class only if it implements InstanceCreator.
        if (adapter instanceof InstanceCreator) {
            instanceCreators.put(Date.class, (InstanceCreator) adapter);
        }
        com.google.gson.reflect.TypeToken typeToken = new com.google.gson.reflect.TypeToken<>(Date.class);
        // This is true here because Date.class has no type parameters.
        boolean matchRawType = typeToken.getType() == typeToken.getRawType();
        factories.add(new TreeTypeAdapter.SingleTypeFactory(adapter, typeToken, matchRawType, null));
        // A second factory is added only if the adapter also implements TypeAdapter.
        if ((Object) adapter instanceof TypeAdapter) {
            factories.add(TypeAdapters.a(new com.google.gson.reflect.TypeToken(Date.class), (TypeAdapter) (Object) adapter));
        }
        int size = factories.size();
        // This leaves room for three extra entries. With one factory and no hierarchy factories,
        // the capacity is 0 + 1 + 3 = 4.
        int capacity = hierarchyFactories.size() + size + 3;
        List allFactories = new ArrayList<>(capacity);
        allFactories.addAll(factories);
        // Final order is direct factories, newest first, followed by hierarchy factories, newest
        // first.
        Collections.reverse(allFactories);
        ArrayList reversedHierarchyFactories = new ArrayList<>(hierarchyFactories);
        Collections.reverse(reversedHierarchyFactories);
        allFactories.addAll(reversedHierarchyFactories);
        // The ordered list goes last. The unreversed lists are passed alongside it.
        gson = new Gson(excluder, fieldNamingPolicy, instanceCreators, false, false, false, true, false, false, false,
                longSerializationPolicy, null, 2, 2, factories, hierarchyFactories, allFactories);
    }

    /**
     * The static block always assigns gson. A null here means the public field was reset, and the
     * fallback has none of the Date setup.
     */
    public static Gson getGson(){
        if(gson == null){
            gson = new Gson();
        }
        return gson;
    }
}
