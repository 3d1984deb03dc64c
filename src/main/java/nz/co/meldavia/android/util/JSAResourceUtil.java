/*
 * Groups value resolution types for resource attributes: a private enum of five resolution kinds,
 * private resolver classes that implement the generic ResourceAttributeValueResolver with Integer,
 * String, Float, Boolean or Object as the type argument, and a final ParseConstraints class. The
 * interface, the resolvers and ParseConstraints all have empty bodies.
 */
package nz.co.meldavia.android.util;

public final class JSAResourceUtil {
	private static enum ParseConstraintResolveType {
		RESOURCE_ID,
		STRING,
		INTEGER,
		FLOAT,
		BOOLEAN,
	}
	private static class ResourceIdAttributeResourceValueResolver implements ResourceAttributeValueResolver<Integer> {
	}
	private static class StringAttributeResourceValueResolver implements ResourceAttributeValueResolver<String> {
	}
	private static class IntegerAttributeResourceValueResolver implements ResourceAttributeValueResolver<Integer> {
	}
	private static class FloatAttributeResourceValueResolver implements ResourceAttributeValueResolver<Float> {
	}
	private static class BooleanAttributeResourceValueResolver implements ResourceAttributeValueResolver<Boolean> {
	}
	private static class BestMatchAttributeResourceValueResolver implements ResourceAttributeValueResolver<Object> {
	}
	public static interface ResourceAttributeValueResolver<T> {
	}
	public static final class ParseConstraints {
	}
}
