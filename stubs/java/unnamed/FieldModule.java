// Stand-in for a Play Services ads dagger module holding a String field, plain.
package unnamed;

public class FieldModule {
    public Source source;

    public static class Source {
        public String field;
    }
}
