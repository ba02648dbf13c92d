package app.core;

import c.e.c.C;
import c.e.c.E;
import c.e.c.F;
import c.e.c.b.a.Q;
import c.e.c.p;
import c.e.c.q;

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
    public static p gson;

    // Gson instance with a UTC adapter registered for Date fields
    static {
        Excluder excluder = Excluder.a;
        C longSerializationPolicy = C.DEFAULT;
        c.e.c.i_2 fieldNamingPolicy = c.e.c.i_2.IDENTITY;
        Map instanceCreators = new HashMap<>();
        List<F> factories = new ArrayList<>();
        List hierarchyFactories = new ArrayList<>();
        // The pattern has no zone or fraction part, so Date values keep only whole seconds.
        UTCDateTypeAdapter adapter = new UTCDateTypeAdapter("yyyy-MM-dd HH:mm:ss");
        a.b.k.a.C.a(true);
        // The adapter goes into instanceCreators under Date.class only if it implements q.
        if (adapter instanceof q) {
            instanceCreators.put(Date.class, (q) adapter);
        }
        c.e.c.c.a_2 typeToken = new c.e.c.c.a_2<>(Date.class);
        // This is true here because Date.class has no type parameters.
        boolean matchRawType = typeToken.getType() == typeToken.getRawType();
        factories.add(new TreeTypeAdapter.SingleTypeFactory(adapter, typeToken, matchRawType, null));
        // A second factory is added only if the adapter also implements E.
        if ((Object) adapter instanceof E) {
            factories.add(Q.a(new c.e.c.c.a_2(Date.class), (E) (Object) adapter));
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
        gson = new p(excluder, fieldNamingPolicy, instanceCreators, false, false, false, true, false, false, false,
                longSerializationPolicy, null, 2, 2, factories, hierarchyFactories, allFactories);
    }

    /**
     * The static block always assigns gson. A null here means the public field was reset, and the
     * fallback has none of the Date setup.
     */
    public static p getGson(){
        if(gson == null){
            gson = new p();
        }
        return gson;
    }
}
