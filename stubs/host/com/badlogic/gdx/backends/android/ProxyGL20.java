/*
 * Every GL20 call reaches invoke through java.lang.reflect.Proxy and is dispatched by method name.
 * Calls that match no case get 0, false, an empty string or null, so glGetError always gives 0.
 */
package com.badlogic.gdx.backends.android;

import com.badlogic.gdx.graphics.GL20;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the device's OpenGL ES 2.0 (libGDX's AndroidGL20), used by the AndroidGraphics stand-in and by the
 * tests' ScreenDouble: a GL20 proxy that draws nothing. It hands out object ids, reports every shader compiled and
 * every program linked, gives a linked program the uniforms and attributes its shaders declare (with their
 * locations), keeps the enable flags and the viewport, and answers glGetIntegerv and glGetString with plain values
 * of an ES 2.0 device. Calls that draw or upload are accepted and do nothing.
 */
public final class ProxyGL20 implements InvocationHandler {
	private static final Pattern DECLARATION = Pattern.compile(
		"\\b(uniform|attribute)\\s+(?:(?:lowp|mediump|highp)\\s+)?(\\w+)\\s+([^;]+);");
	private static final Pattern NAME = Pattern.compile("(\\w+)\\s*(?:\\[\\s*(\\d+)\\s*\\])?");
	private static final List<String> TYPES = Arrays.asList("float", "vec2", "vec3", "vec4", "int", "ivec2", "ivec3",
		"ivec4", "bool", "bvec2", "bvec3", "bvec4", "mat2", "mat3", "mat4", "sampler2D", "samplerCube");
	private static final int[] TYPE_ENUMS = {GL20.GL_FLOAT, GL20.GL_FLOAT_VEC2, GL20.GL_FLOAT_VEC3, GL20.GL_FLOAT_VEC4,
		GL20.GL_INT, GL20.GL_INT_VEC2, GL20.GL_INT_VEC3, GL20.GL_INT_VEC4, GL20.GL_BOOL, GL20.GL_BOOL_VEC2,
		GL20.GL_BOOL_VEC3, GL20.GL_BOOL_VEC4, GL20.GL_FLOAT_MAT2, GL20.GL_FLOAT_MAT3, GL20.GL_FLOAT_MAT4,
		GL20.GL_SAMPLER_2D, GL20.GL_SAMPLER_CUBE};

	/** One uniform or attribute of a linked program: its GL type, array size and location. */
	private static final class Variable {
		final String name;
		final int type, size, location;

		Variable (String name, int type, int size, int location) {
			this.name = name;
			this.type = type;
			this.size = size;
			this.location = location;
		}
	}

	private int nextId = 1;
	private final Map<Integer, String> sources = new HashMap<Integer, String>();
	private final Map<Integer, List<Integer>> attached = new HashMap<Integer, List<Integer>>();
	private final Map<Integer, List<Variable>> uniforms = new HashMap<Integer, List<Variable>>();
	private final Map<Integer, List<Variable>> attributes = new HashMap<Integer, List<Variable>>();
	private final Set<Integer> enabled = new HashSet<Integer>();
	private final int[] viewport = new int[4];

	public static GL20 create () {
		return (GL20)Proxy.newProxyInstance(GL20.class.getClassLoader(), new Class<?>[] {GL20.class}, new ProxyGL20());
	}

	@Override
	public Object invoke (Object proxy, Method method, Object[] a) {
		switch (method.getName()) {
		case "glGenBuffer":
		case "glGenTexture":
		case "glGenFramebuffer":
		case "glGenRenderbuffer":
		case "glCreateShader":
		case "glCreateProgram":
			return nextId++;
		case "glGenBuffers":
		case "glGenTextures":
		case "glGenFramebuffers":
		case "glGenRenderbuffers": {
			IntBuffer ids = (IntBuffer)a[1];
			for (int i = 0; i < (Integer)a[0]; i++)
				ids.put(ids.position() + i, nextId++);
			return null;
		}
		case "glShaderSource":
			sources.put((Integer)a[0], (String)a[1]);
			return null;
		case "glAttachShader": {
			List<Integer> shaders = attached.get(a[0]);
			if (shaders == null) attached.put((Integer)a[0], shaders = new ArrayList<Integer>());
			shaders.add((Integer)a[1]);
			return null;
		}
		case "glLinkProgram":
			link((Integer)a[0]);
			return null;
		case "glGetShaderiv":
			((IntBuffer)a[2]).put(0, (Integer)a[1] == GL20.GL_COMPILE_STATUS ? GL20.GL_TRUE : 0);
			return null;
		case "glGetProgramiv": {
			int name = (Integer)a[1];
			int value = name == GL20.GL_LINK_STATUS || name == GL20.GL_VALIDATE_STATUS ? GL20.GL_TRUE
				: name == GL20.GL_ACTIVE_UNIFORMS ? variables(uniforms, a[0]).size()
				: name == GL20.GL_ACTIVE_ATTRIBUTES ? variables(attributes, a[0]).size() : 0;
			((IntBuffer)a[2]).put(0, value);
			return null;
		}
		case "glGetActiveUniform":
		case "glGetActiveAttrib": {
			Variable v = variables(method.getName().endsWith("Uniform") ? uniforms : attributes, a[0]).get((Integer)a[1]);
			((IntBuffer)a[2]).put(0, v.size);
			((IntBuffer)a[3]).put(0, v.type);
			return v.size > 1 ? v.name + "[0]" : v.name;
		}
		case "glGetUniformLocation":
		case "glGetAttribLocation":
			return location(variables(method.getName().contains("Uniform") ? uniforms : attributes, a[0]), (String)a[1]);
		case "glEnable":
			enabled.add((Integer)a[0]);
			return null;
		case "glDisable":
			enabled.remove(a[0]);
			return null;
		case "glIsEnabled":
			return enabled.contains(a[0]);
		case "glViewport":
			for (int i = 0; i < 4; i++)
				viewport[i] = (Integer)a[i];
			return null;
		case "glGetIntegerv":
			getInteger((Integer)a[0], (IntBuffer)a[1]);
			return null;
		case "glGetString":
			return string((Integer)a[0]);
		case "glCheckFramebufferStatus":
			// Always complete, whatever is attached.
			return GL20.GL_FRAMEBUFFER_COMPLETE;
		}
		Class<?> type = method.getReturnType();
		if (type == int.class) return 0;
		if (type == boolean.class) return false;
		if (type == float.class) return 0f;
		if (type == String.class) return "";
		return null;
	}

	private static List<Variable> variables (Map<Integer, List<Variable>> of, Object program) {
		List<Variable> list = of.get(program);
		return list != null ? list : new ArrayList<Variable>();
	}

	/** The location of a name as GL takes it: "name", "name[0]" or "name[i]" of an array. */
	private static int location (List<Variable> variables, String name) {
		Matcher m = NAME.matcher(name.trim());
		if (!m.matches()) return -1;
		int index = m.group(2) == null ? 0 : Integer.parseInt(m.group(2));
		for (Variable v : variables)
			if (v.name.equals(m.group(1)) && index < v.size) return v.location + index;
		return -1;
	}

	/** Collects the uniforms and attributes declared in the program's shaders, each name once. */
	private void link (int program) {
		// A real compiler drops unused variables, but here every declared one counts as active.
		// Uniform locations advance by array size, and attributes count up by one. For example,
		// uniform mat4 a; uniform vec4 b[3]; uniform sampler2D c; gives locations 0, 1 and 4.
		List<Variable> u = new ArrayList<Variable>(), at = new ArrayList<Variable>();
		int uniformLocation = 0;
		Set<String> seen = new HashSet<String>();
		List<Integer> shaders = attached.get(program);
		for (int shader : shaders != null ? shaders : new ArrayList<Integer>()) {
			String source = sources.get(shader);
			if (source == null) continue;
			source = source.replaceAll("(?s)/\\*.*?\\*/", " ").replaceAll("//[^\\n]*", " ");
			Matcher d = DECLARATION.matcher(source);
			while (d.find()) {
				int type = TYPES.indexOf(d.group(2));
				// A type not in the list, such as a struct, is reported as GL_FLOAT.
				type = type < 0 ? GL20.GL_FLOAT : TYPE_ENUMS[type];
				for (String part : d.group(3).split(",")) {
					Matcher n = NAME.matcher(part.trim());
					if (!n.matches() || !seen.add(d.group(1) + " " + n.group(1))) continue;
					int size = n.group(2) == null ? 1 : Integer.parseInt(n.group(2));
					if (d.group(1).equals("uniform")) {
						u.add(new Variable(n.group(1), type, size, uniformLocation));
						uniformLocation += size;
					} else {
						at.add(new Variable(n.group(1), type, size, at.size()));
					}
				}
			}
		}
		uniforms.put(program, u);
		attributes.put(program, at);
	}

	private void getInteger (int name, IntBuffer params) {
		switch (name) {
		case GL20.GL_VIEWPORT:
			for (int i = 0; i < 4; i++)
				params.put(params.position() + i, viewport[i]);
			return;
		case GL20.GL_MAX_TEXTURE_SIZE:
			params.put(params.position(), 4096);
			return;
		case GL20.GL_MAX_TEXTURE_IMAGE_UNITS:
		case GL20.GL_MAX_VERTEX_ATTRIBS:
			params.put(params.position(), 16);
			return;
		case GL20.GL_MAX_COMBINED_TEXTURE_IMAGE_UNITS:
			params.put(params.position(), 32);
			return;
		case GL20.GL_MAX_VERTEX_UNIFORM_VECTORS:
		case GL20.GL_MAX_FRAGMENT_UNIFORM_VECTORS:
			params.put(params.position(), 256);
			return;
		default:
			params.put(params.position(), 0);
		}
	}

	private static String string (int name) {
		switch (name) {
		case GL20.GL_VERSION:
			return "OpenGL ES 2.0";
		case GL20.GL_SHADING_LANGUAGE_VERSION:
			return "OpenGL ES GLSL ES 1.00";
		case GL20.GL_VENDOR:
			return "stand-in";
		case GL20.GL_RENDERER:
			return "no device, draws nothing";
		default:
			return "";
		}
	}
}
