package app.enumlist;

import java.util.List;

import kotlin.jvm.internal.markers.KMappedMarker;

/**
 * A read-only list of the entries of an enum class.
 */
public interface EnumEntries extends List, KMappedMarker {
}
