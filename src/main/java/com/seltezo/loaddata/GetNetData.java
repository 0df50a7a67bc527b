/*
 * Turns JSON text into one instance, or an ArrayList of instances, of a class the caller passes,
 * using one Jackson ObjectMapper per instance. Both methods set the same two features before each
 * read, so unknown fields are skipped and an empty string maps to a null object.
 */
package com.seltezo.loaddata;

import java.io.IOException;
import java.util.ArrayList;

import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.map.DeserializationConfig;
import org.codehaus.jackson.map.JsonMappingException;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.map.type.TypeFactory;

public class GetNetData<T>{
	private ObjectMapper mapper = new ObjectMapper();

	public T getJson2Bean(String jsonStr, Class<?> clz) throws JsonParseException, JsonMappingException, IOException {
		mapper.configure(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES, false);
		mapper.configure(DeserializationConfig.Feature.ACCEPT_EMPTY_STRING_AS_NULL_OBJECT, true);
		return (T) mapper.readValue(jsonStr, clz);
	}

	@SuppressWarnings("unchecked")
	public ArrayList<T> getJson2List(String jsonStr, Class<?> clz) throws JsonParseException, JsonMappingException, IOException{
		mapper.configure(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES, false);
		mapper.configure(DeserializationConfig.Feature.ACCEPT_EMPTY_STRING_AS_NULL_OBJECT, true);
		// collectionType gives Jackson the element class, so items come back as clz objects rather
		// than generic maps.
		return mapper.readValue(jsonStr,
				TypeFactory.collectionType(ArrayList.class, clz));
	}
}
