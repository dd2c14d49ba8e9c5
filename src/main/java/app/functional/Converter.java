package app.functional;

public interface Converter<I, O> {
    O apply(I input);
}
