/*
 * Hands out one shared, lazily built factory whose class can be swapped for a subclass that
 * overrides create.
 */
package local.tomas.expr.eval;

public class TypeRetrieverFactory {
	private static TypeRetrieverFactory factory=null;
	private static Class<? extends TypeRetrieverFactory> factoryClass = TypeRetrieverFactory.class;
	
	public static final void setFactoryClass( Class<? extends TypeRetrieverFactory> newFactoryClass ) {
		// Accepts only the current class or a subclass, silently ignoring others; clearing the
		// cache makes the next getInstance build the new class.
		if( factoryClass.isAssignableFrom( newFactoryClass ) ) {
			factoryClass = newFactoryClass;
			factory=null;
		}
	}
	
	public static final TypeRetrieverFactory getInstance() {
		if( factory == null || !factory.getClass().isAssignableFrom( factoryClass ) ) {
			try {
				// Needs an accessible no-argument constructor; any failure is wrapped in
				// RuntimeException.
				factory = factoryClass.newInstance();
			} catch( Exception ex ) {
				throw new RuntimeException( "Failed instantiate " + factoryClass , ex );
			}
		}
		return factory;
	}
	
	public TypeRetriever create() {
		return new TypeRetriever();
	}
}
