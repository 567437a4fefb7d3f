/*
 * Declares an empty public final class that has no fields or methods.
 */
package naxi.core.domain;

public final class NaxiMediaLibrary$$ExternalSyntheticBackport0 {}
