/*
 * Checks by reflection that every static int id in each class nested in R has top byte 0x7f, that
 * one nested class's ids share a type byte no other class uses, and that no id repeats.
 */
package de.aldafen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import org.junit.Test;

public class RTest {
    @Test
    public void idsLieInTheAppPackageWithOneTypePerClassAndNoRepeats() throws Exception {
        Map<Integer, String> typeOwners = new HashMap<>();
        Map<Integer, String> idOwners = new HashMap<>();
        Class<?>[] types = R.class.getDeclaredClasses();
        assertTrue("R has no nested classes", types.length > 0);
        for (Class<?> type : types) {
            Integer typeByte = null;
            for (Field field : type.getDeclaredFields()) {
                String name = type.getSimpleName() + "." + field.getName();
                int id = field.getInt(null);
                assertEquals(name + " is not in package 0x7f", 0x7f, id >>> 24);
                // Bits 16 to 23 hold the type byte, so 0x7f020001 gives 0x02.
                int fieldType = (id >> 16) & 0xff;
                if (typeByte == null) {
                    typeByte = fieldType;
                    // Only a class's first field claims the type, and put returns the class that
                    // claimed it earlier, or null.
                    String other = typeOwners.put(typeByte, type.getSimpleName());
                    assertEquals(name + " has the type of " + other, null, other);
                }
                assertEquals(name + " has another type than its class", typeByte.intValue(), fieldType);
                // idOwners spans all nested classes, so a repeat across classes fails too.
                String other = idOwners.put(id, name);
                assertEquals(name + " repeats the id of " + other, null, other);
            }
        }
    }
}
