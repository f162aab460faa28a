package unnamed;

import java.util.Collections;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;

/**
 * Expands URI templates whose expressions are written in curly braces, optionally starting with an
 * operator character, against the properties of a request object. Properties that the template does
 * not use are appended as query.
 */
public abstract class UriTemplate{
	
	public static final HashMap operators = new HashMap();
	
	static{
		// forces initialization of the operator constants
		UriOperator.values();
	}
	
	/**
	 * Expand a URI template by replacing each of the expressions by values from the variables provided.
	 *
	 * @param serviceRoot service root.
	 * @param uriTemplate a URI template.
	 * @param params      variables
	 * @return the expanded URI.
	 */
	public static String expand(String serviceRoot, String uriTemplate, ApiRequest2 params){
		try{
			if(uriTemplate.startsWith("/")){
				ParsedUrl urlParser = new ParsedUrl(serviceRoot);
				urlParser.pathSegments = null;
				uriTemplate = urlParser.buildString().concat(uriTemplate);
			} else if(!uriTemplate.startsWith("https://") && !uriTemplate.startsWith("http://")){
				uriTemplate = serviceRoot.concat(uriTemplate);
			}
			
			Map<String, Object> variables = extractVariables(params);
			StringBuilder expanded = new StringBuilder();
			int startIndex = 0;
			int uriTemplateStart = uriTemplate.indexOf('{');
			int uriTemplateLength = uriTemplate.length();
			while(uriTemplateStart != -1){
				expanded.append(uriTemplate.substring(startIndex, uriTemplateStart));
				// expression    =  "{" [ operator ] variable-list "}"
				int templateStart = uriTemplateStart + 1;
				int templateEnd = uriTemplate.indexOf('}', uriTemplateStart + 2);
				startIndex = templateEnd + 1;
				// Get the full expression inside the braces.
				String templateExpression = uriTemplate.substring(templateStart, templateEnd);
				// The operator is only one character. Without a known operator the simple one is used.
				Character operatorKey = templateExpression.charAt(0);
				UriOperator operator = (UriOperator) operators.get(operatorKey);
				if(operator == null){
					operator = UriOperator.SIMPLE;
				}
				// Split the expression into its variable specs.
				TokenMode mode = new TokenMode(5);
				TokenMatcher matcher = new TokenMatcher();
				TokenSplitter splitter = new TokenSplitter(matcher, templateExpression, mode);
				ArrayList<String> tokens = new ArrayList<>();
				while(splitter.hasNext()){
					tokens.add((String) splitter.next());
				}
				
				boolean firstToken = true;
				for(ListIterator<String> iterator = Collections.unmodifiableList(tokens).listIterator(); iterator.hasNext(); ){
					String uriToken = iterator.next();
					// A trailing "*" marks an exploded variable.
					boolean explode = uriToken.endsWith("*");
					// The first token still starts with the operator character.
					boolean firstInList = iterator.nextIndex() == 1 && operator.leadingOperator != null;
					
					int substringStart = 0;
					int tokenLength = uriToken.length();
					if(firstInList){
						substringStart = 1;
					}
					if(explode){
						tokenLength -= 1;
					}
					String variableName = uriToken.substring(substringStart, tokenLength);
					
					// Start the template replacement
					Object value = variables.remove(variableName);
					if(expandToken(value, variableName, explode, firstToken, operator, expanded)){
						firstToken = false;
					}
				}
				uriTemplateStart = uriTemplate.indexOf('{', startIndex);
			}
			
			if(startIndex < uriTemplateLength){
				expanded.append(uriTemplate.substring(startIndex));
			}
			ParsedUrl.appendQuery(variables.entrySet(), expanded);
			return expanded.toString();
		} catch(Throwable thrown){
			throw sneakyThrow(thrown);
		}
	}
	
	public static LinkedHashMap extractVariables(Object object){
		Map<String, Object> objectMap = Registry2.toMap(object);
		LinkedHashMap variables = new LinkedHashMap();
		Set<Map.Entry<String, Object>> entrySet = objectMap.entrySet();
		for(Map.Entry<String, Object> entry : entrySet){
			Object value = entry.getValue();
			if(value != null && !Registry2.isEmptyValue(value)){
				variables.put(entry.getKey(), value);
			}
		}
		return variables;
	}
	
	private static boolean expandToken(Object value, String varName, boolean explode, boolean first, UriOperator operator, StringBuilder expanded){
		// Undefined variables are skipped.
		if(value == null){
			return false;
		}
		
		// The first expanded variable gets the operator's prefix, every later one its separator.
		if(first){
			expanded.append(operator.prefix);
		} else{
			expanded.append(operator.separator);
		}
		
		// First things first, expand the value based on the operator's rules
		String expandedValue;
		if(value instanceof Iterator<?>){
			// If our value is an iterator, then it's a list unto itself, so we process the
			// list here.
			Iterator<?> listValue = (Iterator<?>) value;
			expandedValue = expandList(varName, listValue, explode, operator);
		} else if(value instanceof Iterable<?> || value.getClass().isArray()){
			expandedValue = expandList(varName, ArrayIterables.asIterable(value).iterator(), explode, operator);
		} else if(value.getClass().isEnum()){
			Enum<?> enumValue = (Enum<?>) value;
			String enumString = EnumInfo.of(enumValue).value;
			if(enumString == null){
				enumString = enumValue.toString();
			}
			expandedValue = expandValue(varName, enumString, operator);
		} else if(Registry2.isSimpleType(value.getClass())){
			expandedValue = expandValue(varName, value.toString(), operator);
		} else{
			// We have a POJO. So convert it to a Map and resume where we left off.
			LinkedHashMap pojoConv = extractVariables(value);
			
			// Without values it expands to nothing.
			if(pojoConv.isEmpty()){
				expandedValue = "";
			} else{
				StringBuilder pojoString = new StringBuilder();
				String sep = operator.separator;
				String assign = "=";
				if(!explode){
					// Without explode the pairs are written as a comma-separated list.
					if(operator.named){
						pojoString.append(Escapers.UNRESERVED.escape(varName));
						pojoString.append("=");
					}
					assign = ",";
					sep = ",";
				}
				
				for(Iterator<Map.Entry<String, Object>> iterator = pojoConv.entrySet().iterator(); iterator.hasNext(); ){
					Map.Entry<String, Object> mapEntry = iterator.next();
					String key = UriOperator.encode(operator, mapEntry.getKey());
					String objValue = UriOperator.encode(operator, mapEntry.getValue().toString());
					pojoString.append(key);
					pojoString.append(assign);
					pojoString.append(objValue);
					if(iterator.hasNext()){
						pojoString.append(sep);
					}
				}
				
				expandedValue = pojoString.toString();
			}
		}
		
		// Append the expanded value to the template
		expanded.append(expandedValue);
		return true;
	}
	
	/**
	 * Performs variable expansion with a list property.
	 */
	public static String expandList(String variableName, Iterator valueList, boolean explode, UriOperator operator){
		if(!valueList.hasNext()){
			return ""; // If there are no values in the list, then it's undefined.
		}
		StringBuilder listExpansion = new StringBuilder();
		String sep = operator.separator;
		// Without explode the values form a comma-separated list, regardless of the operator.
		if(!explode){
			sep = ",";
			if(operator.named){
				listExpansion.append(Escapers.UNRESERVED.escape(variableName));
				listExpansion.append("=");
			}
		}
		for(; valueList.hasNext(); ){
			Object listValue = valueList.next();
			if(explode && operator.named){
				// Exploded named values repeat the name for each value.
				listExpansion.append(Escapers.UNRESERVED.escape(variableName));
				listExpansion.append("=");
			}
			listExpansion.append(UriOperator.encode(operator, listValue.toString()));
			if(valueList.hasNext()){
				listExpansion.append(sep);
			}
		}
		return listExpansion.toString();
	}
	
	/**
	 * Performs variable expansion and formatting with a simple object.
	 */
	public static String expandValue(String variableName, String value, UriOperator operator){
		if(operator.named){
			return Strings2.concat(variableName, "=", UriOperator.encode(operator, value));
		}
		return UriOperator.encode(operator, value);
	}
	
	// Rethrows any throwable without wrapping it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T{
		throw (T) thrown;
	}
}
