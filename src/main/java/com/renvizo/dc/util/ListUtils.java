package com.renvizo.dc.util;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * This class contains static helper functions for manipulating collections
 * 
 * 
 * 
 */
public class ListUtils<K> {
  
  /**
   * In this static method, we will take <code>id</code> it to <code>Id</code>.
   * <code>run</code> to <code>Run</code>
   * 
   * @param name
   *          The word to format
   * @return The formatted word
   */
  public static String getMethodNm(String name) {
    // A null name is returned as null. Otherwise surrounding whitespace is trimmed first, so " run
    // " gives "Run" and an all-blank name gives "".
    if (name != null) {
      name = name.trim();
      if (name.length() > 0) {
        name = name.substring(0, 1).toUpperCase() + name.substring(1);
      }
    }
    return name;
  }

  /**
   * Converts a field name to a bean accessor method name.
   * <BR/>
   * ex: <code>id</code> would be converted to <code>getId</code>
   * 
   * @param field  The field name to convert
   * @return The accessor method name
   */
  public static String convertFieldToAccessor(String field) {
    // A null field yields "getnull", because string concatenation renders null as "null".
    return "get" + getMethodNm(field);
  }
  
  /**
   * Converts a collection of beans stored in a list and converts
   * it to hashmap with the key as the given field.
   * 
   * @param beans The beans to put into the map
   * @param field The field whose accessor value is used as the key
   * @return The map of key to bean
   * @throws IllegalAccessException
   * @throws InvocationTargetException
   * @throws NoSuchMethodException
   */
  @SuppressWarnings("unchecked")
  public <V> Map<K, V> toMap(List<V> beans, String field) throws NoSuchMethodException, 
      InvocationTargetException, IllegalAccessException {
    // Null or empty input returns a new empty map before the field is used, so no accessor lookup
    // happens.
    if (beans == null || beans.size() == 0) return new HashMap<K, V>();
    String descriptor = convertFieldToAccessor(field);
    System.out.println(descriptor);
    // The public no-argument accessor is looked up once on the first bean's class, including
    // inherited ones. Every bean must be an instance of the class declaring it, or invoke throws
    // IllegalArgumentException.
    Method method = beans.get(0).getClass().getMethod(descriptor);
    
    Map<K, V> mapOfBeans = new HashMap<K, V>();
    for (V bean : beans) {
      System.out.println(method);
      // The cast is unchecked, so a key of the wrong type fails only where the map's keys are
      // later used.
      K key = (K) method.invoke(bean);
      System.out.println(key);
      // Beans with equal keys overwrite earlier ones, so the last one in the list wins.
      mapOfBeans.put(key, bean);  
    }
    
    return mapOfBeans;
  }

  public static void main(String[] args) throws Exception {
  }

}
