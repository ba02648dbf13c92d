/*
 * Runtime-visible annotation for fields and types carrying an analytics name and a points value
 * that defaults to 0.
 */
package app.tracking.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD, ElementType.TYPE})
public @interface AnalyticsTag
{
	String name();

	long points() default 0;
}
