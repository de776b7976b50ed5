// Stand-in for ButterKnife's @OnClick.
package butterknife;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.METHOD)
public @interface OnClick {
    /**
     * Empty by default here; ButterKnife's default is {View.NO_ID}.
     */
    int[] value() default {};
}
