// Stand-in for the LuckPerms plugin: the real net.luckperms:api interfaces, answered by dynamic proxies for
// the members the parts call (userManager.getUser(uuid).cachedData.permissionData.checkPermission(node)).
// Nodes are granted with the console command "lp user NAME permission set NODE [true|false]".
package standin;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import net.luckperms.api.LuckPerms;
import net.luckperms.api.LuckPermsProvider;
import net.luckperms.api.cacheddata.CachedDataManager;
import net.luckperms.api.cacheddata.CachedPermissionData;
import net.luckperms.api.model.user.User;
import net.luckperms.api.model.user.UserManager;
import net.luckperms.api.util.Tristate;

/**
 * Keeps granted permission nodes per UUID and answers the LuckPerms API through proxies built from
 * method-name tables. boot must call register before any part asks LuckPermsProvider, and
 * unanswered methods throw.
 */
public final class LuckPermsStandIn {
    private static final Map<UUID, Map<String, Boolean>> NODES = new ConcurrentHashMap<>();

    private LuckPermsStandIn() {}

    public static void set(UUID user, String node, boolean value) {
        NODES.computeIfAbsent(user, u -> new ConcurrentHashMap<>()).put(node, value);
    }

    public static void clear() { NODES.clear(); }

    static Tristate check(UUID user, String node) {
        Boolean value = NODES.getOrDefault(user, Map.of()).get(node);
        return value == null ? Tristate.UNDEFINED : Tristate.of(value);
    }

    /** Registers the stand-in with LuckPermsProvider (its register method is package-private). */
    static void register() {
        try {
            Method register = LuckPermsProvider.class.getDeclaredMethod("register", LuckPerms.class);
            register.setAccessible(true);
            register.invoke(null, proxy(LuckPerms.class, Map.of("getUserManager", args -> userManager())));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static UserManager userManager() {
        // This answers a user for any UUID, while LuckPerms gives null for a user it has not
        // loaded.
        return proxy(UserManager.class, Map.of("getUser", args -> args[0] instanceof UUID uuid ? user(uuid) : null));
    }

    private static User user(UUID uuid) {
        CachedPermissionData permissions = proxy(CachedPermissionData.class,
                Map.of("checkPermission", args -> check(uuid, (String) args[0])));
        CachedDataManager cached = proxy(CachedDataManager.class, Map.of("getPermissionData", args -> permissions));
        return proxy(User.class, Map.of("getUniqueId", args -> uuid, "getCachedData", args -> cached));
    }

    private interface Answer { Object apply(Object[] args); }

    private static <T> T proxy(Class<T> type, Map<String, Answer> answers) {
        Map<String, Answer> table = new HashMap<>(answers);
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (self, method, args) -> {
            Answer answer = table.get(method.getName());
            if (answer != null) return answer.apply(args == null ? new Object[0] : args);
            if (method.getName().equals("toString")) return "LuckPerms stand-in " + type.getSimpleName();
            if (method.getName().equals("hashCode")) return System.identityHashCode(self);
            if (method.getName().equals("equals")) return self == args[0];
            throw new UnsupportedOperationException("The LuckPerms stand-in does not answer " + type.getSimpleName() + "." + method.getName());
        }));
    }
}
