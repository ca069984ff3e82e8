/*
 * Hands out one cached factory whose class can be replaced by a subclass; create returns a new
 * ExpressionEvaluator on each call.
 */
package local.tomas.expr.eval;

public class ExpressionEvaluatorFactory {

	protected static ExpressionEvaluatorFactory factory = null;
	private static Class<? extends ExpressionEvaluatorFactory> factoryClass = ExpressionEvaluatorFactory.class;

	/**
	 * Accepts only the current class or a subclass of it and ignores any other class without
	 * error. Clearing the cached instance makes the next getInstance build the new class.
	 */
	public static final void setFactoryClass(Class<? extends ExpressionEvaluatorFactory> newFactoryClass) {
		if (factoryClass.isAssignableFrom(newFactoryClass)) {
			factoryClass = newFactoryClass;
			factory = null;
		}
	}

	public static final ExpressionEvaluatorFactory getInstance() {
		// Any exception from newInstance is rethrown as a RuntimeException.
		if ((factory == null) || (!factory.getClass().isAssignableFrom(factoryClass))) {
			try {
				factory = factoryClass.newInstance();
			} catch (Exception ex) {
				throw new RuntimeException("Failed instantiate " + factoryClass, ex);
			}
		}
		return factory;
	}

	public ExpressionEvaluator create() {
		return new ExpressionEvaluator();
	}
}
