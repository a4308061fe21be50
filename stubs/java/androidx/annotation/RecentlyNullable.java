// Stand-in for the annotation that the AdMob SDK marks its members with; no served package holds it.
package androidx.annotation;

public @interface RecentlyNullable {
}
