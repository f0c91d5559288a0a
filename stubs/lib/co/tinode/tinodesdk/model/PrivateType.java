// Stands in for the Tinode Java SDK's PrivateType (co.tinode.tinodesdk.model): the
// private part of a topic description, a free-form map.
package co.tinode.tinodesdk.model;

import java.util.HashMap;

public class PrivateType extends HashMap<String, Object> {
}
