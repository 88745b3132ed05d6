/*
 * Two steps: describe a value class's fields once, then build any number of forms from that
 * description with a loader.
 */
package unnamed;

/**
 * Builds forms for value classes. F describes the fields of one value class.
 */
public interface FormFactory<F> {

    F createFields(Class<?> valueClass);

    FormState createForm(F fields, FormLoader loader);
}
