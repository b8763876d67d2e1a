package screens;

/**
 * One of the activity component's member-injector interfaces (Hilt output, as ActivityComponentBase
 * lists it). Its inject method is not in the first commit: the activity's Hilt base class injects
 * the fields from the component itself.
 */
public interface ScreenInjector {
}
