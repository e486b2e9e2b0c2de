package in.zalralio.jnb.map;

// Only the type is used: callers declare a LocationAddress field and never call anything on it.
public class LocationAddress {
}
