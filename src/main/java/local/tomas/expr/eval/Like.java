package local.tomas.expr.eval;

public class Like {
	private Like(){
	}
	
	/**
	 * String.matches needs the whole value to fit the pattern, so 'a%' matches 'abc' but 'a' does
	 * not.
	 */
	public static boolean check(String value, String pattern){
		// escape regex metacharacters, then map SQL wildcards to regex
		String pat=pattern
		.replaceAll("[\\[\\]\\\\^$.*+(){}|]","\\\\$0")
		.replaceAll("\\?",".")
		.replaceAll("%",".*");
		return value.matches(pat);
	}
}
